package unnamed;

import java.lang.reflect.Method;

/**
 * Finds the methods requests call, through its class loader.
 */
public class ExecutionContext {
    public final ClassLoader classLoader;

    public ExecutionContext(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /** The no-argument method of the named class, or null when either is missing. */
    public Method findMethod(String className, String methodName) {
        try {
            // Passing true runs the class's static initialisers on first load. getMethod finds
            // only public methods, inherited ones included.
            Class<?> type = Class.forName(className, true, classLoader);
            return type.getMethod(methodName);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }
}
