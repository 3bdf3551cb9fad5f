package unnamed;

/**
 * Handles the pushed streams of an Http2Connection.
 */
public class StreamHandler {
}
