package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs work on the executor, with the background scheduler for deferred work.
 */
public final class SchedulerImpl {
    /**
     * Both collaborators are fixed at construction and never replaced.
     */
    public final Executor executor;
    public final BackgroundScheduler scheduler;

    public SchedulerImpl(Executor executor, BackgroundScheduler scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
