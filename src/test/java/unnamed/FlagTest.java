/*
 * Tests Flag, which looks up its key in the FlagStore held by the static FlagStoreHolder.store and
 * returns the stored value or its default. The default is used when the key is missing or the
 * stored value has another type. With no store, get throws IllegalStateException. tearDown clears
 * the holder so a store set by one test never reaches another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

public class FlagTest {

    @After
    public void tearDown() {
        FlagStoreHolder.store.set(null);
    }

    @Test
    public void readsStoreValueOrDefault() {
        FlagStore store = new FlagStore();
        store.values.put("enabled", true);
        store.values.put("limit", 42L);
        store.values.put("ratio", 0.25);
        FlagStoreHolder.store.set(store);

        // Stored values win over the defaults for a boolean, a long and a double.
        assertEquals(true, Flag.ofBoolean("enabled", false).get());
        assertEquals(Long.valueOf(42L), Flag.ofLong("limit", 7L).get());
        assertEquals(0.25, new Flag<Double>("ratio", 1.0, 3).get(), 0.0);
        assertEquals("fallback", Flag.ofString("missing", "fallback").get());
        // a value of another type counts as absent
        assertEquals(Long.valueOf(7L), Flag.ofLong("enabled", 7L).get());
    }

    @Test
    public void failsWithoutStore() {
        // Clearing here keeps the test independent of which test ran before it.
        FlagStoreHolder.store.set(null);
        try {
            Flag.ofBoolean("enabled", false).get();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Flag is not initialized.", expected.getMessage());
        }
    }
}
