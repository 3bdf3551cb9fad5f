package unnamed;

/**
 * An opaque handle to an object passed across the callback interface.
 */
public class ObjectHandle {
}
