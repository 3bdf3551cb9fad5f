package unnamed;

import java.util.concurrent.Executor;

/**
 * Pairs a dispatcher with the executor its work runs on.
 */
public final class TaskExecutor {
    /**
     * Typed as Object, so any dispatcher can be paired here.
     */
    public final Object dispatcher;
    public final Executor executor;

    public TaskExecutor(Object dispatcher, Executor executor) {
        this.dispatcher = dispatcher;
        this.executor = executor;
    }
}
