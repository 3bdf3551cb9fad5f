/*
 * Creates a new SchedulerImpl on every get() call from the executor and background scheduler that
 * the two providers currently supply; no null check is applied to the result.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory<SchedulerImpl> {

    public final Provider<Executor> executorProvider;

    public final Provider<BackgroundScheduler> schedulerProvider;

    public SchedulerFactory(Provider<Executor> executorProvider,
                            Provider<BackgroundScheduler> schedulerProvider) {

        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final SchedulerImpl get() {
        return new SchedulerImpl(executorProvider.get(), schedulerProvider.get());
    }
}
