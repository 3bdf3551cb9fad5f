package unnamed;

/**
 * An event passed to StateListener.onEvent.
 */
public class Event {
}
