/*
 * When run, notifies the listener reached through the owner's session and controller that
 * something changed; it holds no state besides the owner.
 */
package unnamed;

public final class ShutdownRunnable implements Runnable {

    public final ConnectionManager owner;

    public ShutdownRunnable(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        owner.session.controller.listener.notifyChanged();
    }
}
