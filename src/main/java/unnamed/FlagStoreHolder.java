package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The process-wide flag store; Flag.get fails while it is unset.
 */
public final class FlagStoreHolder {
    /**
     * An AtomicReference, so a store set on one thread is seen by all threads.
     */
    public static final AtomicReference<FlagStore> store = new AtomicReference<>();
}
