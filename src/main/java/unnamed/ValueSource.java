package unnamed;

/**
 * A provider of one fixed value.
 */
public interface ValueSource<T> extends Provider<T> {
}
