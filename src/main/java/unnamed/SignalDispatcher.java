package unnamed;

/**
 * Dispatches signals; returned by SingletonFactory.
 */
public class SignalDispatcher {
}
