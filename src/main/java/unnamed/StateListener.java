/*
 * Callback interface with two notifications: onOpen, which carries no data, and onEvent, which
 * carries an Event.
 */
package unnamed;

public interface StateListener {


    void onOpen();



    void onEvent(Event event);
}
