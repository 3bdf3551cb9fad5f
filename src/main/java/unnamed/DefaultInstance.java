package unnamed;

/**
 * The value DefaultInstanceHolder shares for the whole process.
 */
public class DefaultInstance {
}
