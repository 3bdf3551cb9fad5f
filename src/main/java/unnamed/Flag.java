/*
 * Describes a named setting with a default value and a numeric type code. get() looks the name up
 * in the FlagStore held by FlagStoreHolder, calls the typed getter that the code selects, and
 * passes the default.
 */
package unnamed;

public class Flag<T> {
    public final String name;
    public final T value;
    public final int type;

    /**
     * The value is cast unchecked to T, so the caller must pass an object whose class matches both
     * T and the type code, or the cast inside get() fails.
     */
    public Flag(String name, Object value, int type) {
        this.name = name;
        this.value = (T) value;
        this.type = type;
    }

    public static Flag<Long> ofLong(String name, long value) {
        return new Flag<>(name, value, 2);
    }

    public static Flag<Boolean> ofBoolean(String name, boolean value) {
        return new Flag<>(name, value, 1);
    }

    public static Flag<String> ofString(String name, String value) {
        return new Flag<>(name, value, 4);
    }

    /**
     * Throws IllegalStateException when no store is set yet, or when the type code is none of the
     * four handled.
     */
    public T get() {
        FlagStore store = FlagStoreHolder.store.get();
        if (store == null) {
            throw new IllegalStateException("Flag is not initialized.");
        }
        // type: 1 = boolean, 2 = long, 3 = double, 4 = string
        switch (type) {
            case 1:
                return (T) store.getBoolean(name, (Boolean) value);
            case 2:
                return (T) store.getLong(name, (Long) value);
            case 3:
                return (T) store.getDouble(name, (Double) value);
            case 4:
                return (T) store.getString(name, (String) value);
            default:
                throw new IllegalStateException();
        }
    }

}
