package unnamed;

/**
 * Owns a session; its controller's listener is told when the connection state changes.
 */
public class ConnectionManager {
    /**
     * All fields are final, so the session, controller and listener are fixed at construction.
     */
    public final Session session;

    public ConnectionManager(Session session) {
        this.session = session;
    }

    public static class Session {
        public final Controller controller;

        public Session(Controller controller) {
            this.controller = controller;
        }
    }

    public static class Controller {
        public final Listener listener;

        public Controller(Listener listener) {
            this.listener = listener;
        }
    }

    public interface Listener {
        void notifyChanged();
    }
}
