package unnamed;

/**
 * Listener for Play Store events, handed to a callback stub.
 */
public interface PlayStoreListener {
}
