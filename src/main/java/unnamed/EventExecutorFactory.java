/*
 * Builds a new TaskExecutor on every get() call from the current values of two providers, an event
 * dispatcher and an executor, and passes it through Checks.checkNotNull before returning it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class EventExecutorFactory implements Factory<TaskExecutor> {
    public final Provider<EventDispatcher> eventDispatcherProvider;

    public final Provider<Executor> executorProvider;

    public EventExecutorFactory(Provider<EventDispatcher> eventDispatcherProvider,
                                Provider<Executor> executorProvider) {

        this.eventDispatcherProvider = eventDispatcherProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final TaskExecutor get() {
        // Both providers are asked again on each call; nothing is cached here.
        TaskExecutor taskExecutor = new TaskExecutor(eventDispatcherProvider.get(), executorProvider.get());
        Checks.checkNotNull(taskExecutor);
        return taskExecutor;
    }
}
