/*
 * Checks the small factory and provider classes. Each factory's get builds its product from the
 * suppliers it was given, passing their values through unchanged. Other tests check how
 * SingletonFactory handles a null, and that ProviderFactory makes a new object per call.
 * BannerProvider both returns a value and records each call in the static
 * ColorPickerFactory.recorded list, and ItemHolder wraps its item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Executor;

import org.junit.Test;

public class FactoriesTest {
    /**
     * This executor runs tasks inline; only its identity matters here.
     */
    private final Executor executor = Runnable::run;

    @Test
    public void executorFactoriesBuildFromTheirProviders() {
        BackgroundScheduler scheduler = new BackgroundScheduler();
        SchedulerImpl built = new SchedulerFactory(() -> executor, () -> scheduler).get();
        assertSame(executor, built.executor);
        assertSame(scheduler, built.scheduler);

        EventDispatcher events = new EventDispatcher();
        EventExecutorFactory eventFactory = new EventExecutorFactory(() -> events, () -> executor);
        TaskExecutor first = eventFactory.get();
        assertSame(events, first.dispatcher);
        assertSame(executor, first.executor);
        // Each get builds a new TaskExecutor rather than reusing the first.
        assertNotSame(first, eventFactory.get());

        TaskDispatcher tasks = new TaskDispatcher();
        TaskExecutor worker = new WorkerExecutorFactory(() -> tasks, () -> executor).get();
        assertSame(tasks, worker.dispatcher);
        assertSame(executor, worker.executor);
    }

    @Test
    public void singletonFactoryPassesDispatcherAndRejectsNull() {
        SignalDispatcher dispatcher = new SignalDispatcher();
        assertSame(dispatcher, new SingletonFactory(() -> dispatcher).get());
        // The AssertionError is reached only if get returns instead of throwing
        // NullPointerException on a null dispatcher.
        try {
            new SingletonFactory(() -> null).get();
            throw new AssertionError("null was returned");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void valueProvidersAndHolders() {
        ProviderFactory providers = new ProviderFactory();
        Object provided = providers.get();
        assertTrue(provided instanceof ProvidedInstance);
        assertNotSame(provided, providers.get());

        // recorded is static and shared, so it is cleared first to make the count below start at
        // zero.
        ColorPickerFactory.recorded.clear();
        BannerProvider banner = new BannerProvider();
        assertEquals("banner", banner.get());
        banner.get();
        // Each of the two get calls appends one "banner" entry.
        assertEquals(Arrays.asList("banner", "banner"), ColorPickerFactory.recorded);

        assertTrue(DefaultInstanceHolder.INSTANCE instanceof DefaultInstance);

        Item item = new Item();
        ItemHolder holder = new ItemHolder(item);
        // The holder keeps the item in a single entry whose get returns the same object.
        assertEquals(1, holder.items.size());
        assertSame(item, holder.items.get(0).get());
    }
}
