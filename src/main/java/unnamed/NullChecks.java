/*
 * checkParameter tests the value and, only when it is null, calls throwIfNull, which always throws
 * a NullPointerException naming the parameter.
 */
package unnamed;

public class NullChecks {

    /** Always throws: the named parameter was null. */
    public static void throwIfNull(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throwIfNull(name);
        }
    }
}
