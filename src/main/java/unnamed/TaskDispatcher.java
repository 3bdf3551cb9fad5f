package unnamed;

/**
 * Dispatches tasks; handed to a TaskExecutor by WorkerExecutorFactory.
 */
public class TaskDispatcher {
}
