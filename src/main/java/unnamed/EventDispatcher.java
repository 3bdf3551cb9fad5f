package unnamed;

/**
 * Dispatches events; handed to a TaskExecutor by EventExecutorFactory.
 */
public class EventDispatcher {
}
