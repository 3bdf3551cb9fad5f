package unnamed;

/**
 * Receives a result, or null when the work failed.
 */
public interface ResultCallback<T> {
    /**
     * Implementations must handle null, which means the work failed.
     */
    void onResult(T result);
}
