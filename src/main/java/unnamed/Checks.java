package unnamed;

public final class Checks {

    /**
     * Returns the value, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The value is returned itself, so the check fits inside an expression.
        return value;
    }
}
