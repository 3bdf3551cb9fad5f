package unnamed;

/**
 * Tells whether an int is an accepted value.
 */
public interface IntValidator {
    /**
     * True when value is accepted; each implementer sets the rule.
     */
    boolean isValidValue(int value);
}
