package unnamed;

/**
 * A node that can be duplicated.
 */
public interface Duplicable {
}
