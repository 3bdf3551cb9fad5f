package unnamed;

/**
 * Supplies a value on each get call.
 */
public interface Provider<T> {
    /**
     * Each call may build a new value, as ProviderFactory does.
     */
    T get();
}
