package unnamed;

/**
 * A body stream opened by a StreamSource.
 */
public interface BodyStream {
}
