package unnamed;

/**
 * Schedules deferred work; handed to SchedulerImpl.
 */
public class BackgroundScheduler {
}
