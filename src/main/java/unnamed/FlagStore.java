/*
 * Looks each name up in one untyped map and returns the value only when its runtime type matches
 * the getter. A mismatch counts as missing: an Integer 5 stored under a name gives getLong its
 * default, not 5L.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Flag values by name; each getter returns the stored value of its type, or the default.
 */
public class FlagStore {
    public final Map<String, Object> values = new HashMap<>();

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = values.get(name);
        // A missing name and a null value both fail instanceof, so either one yields the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Long getLong(String name, Long defaultValue) {
        Object value = values.get(name);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public Double getDouble(String name, Double defaultValue) {
        Object value = values.get(name);
        return value instanceof Double ? (Double) value : defaultValue;
    }

    public String getString(String name, String defaultValue) {
        Object value = values.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }
}
