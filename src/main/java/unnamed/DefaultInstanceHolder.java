/*
 * Holds a single DefaultInstance, created once at class initialization and shared through a static
 * field.
 */
package unnamed;

public final class DefaultInstanceHolder {

    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
