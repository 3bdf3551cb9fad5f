/*
 * Builds a new TaskExecutor on every get() call from a task dispatcher and an executor taken fresh
 * from their providers, and checks it with Checks.checkNotNull before returning it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WorkerExecutorFactory implements Factory<TaskExecutor> {

    public final Provider<TaskDispatcher> taskDispatcherProvider;


    public final Provider<Executor> executorProvider;

    public WorkerExecutorFactory(Provider<TaskDispatcher> taskDispatcherProvider,
                                 Provider<Executor> executorProvider) {

        this.taskDispatcherProvider = taskDispatcherProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final TaskExecutor get() {
        // Neither provider's result is cached, so each call may combine different dispatcher and
        // executor instances.
        TaskExecutor taskExecutor = new TaskExecutor(taskDispatcherProvider.get(), executorProvider.get());
        Checks.checkNotNull(taskExecutor);
        return taskExecutor;
    }
}
