/*
 * Pins down three small classes. Each EmptyNode method throws NoSuchMethodError. NoOpCallbackStub
 * takes every call without effect, and its getCallback returns null. ShutdownRunnable notifies the
 * listener inside its owner's session controller once per run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SmallPiecesTest {

    @Test
    public void emptyNodeAnswersNothing() {
        EmptyNode node = new EmptyNode();
        // Each call is tried on its own, so 3 proves that every one of the three methods throws.
        int thrown = 0;
        try { node.isEmpty(); } catch (NoSuchMethodError e) { thrown++; }
        try { node.toNode(); } catch (NoSuchMethodError e) { thrown++; }
        try { node.count(); } catch (NoSuchMethodError e) { thrown++; }
        assertEquals(3, thrown);
    }

    @Test
    public void noOpCallbackStubDoesNothing() throws Exception {
        BaseCallbackStub stub = new NoOpCallbackStub();
        ObjectHandle handle = new ObjectHandle();
        stub.setCallback(handle);
        stub.attachListener(handle);
        stub.onAppEvent("event", handle);
        // An anonymous listener that overrides nothing is enough, since the stub is expected to
        // ignore it.
        stub.setPlayStoreListener(new PlayStoreListener() { });
        stub.onListenerChange(handle);
        stub.removeListener(handle);
        stub.onError(handle, 3);
        stub.destroy();
        assertNull(stub.getCallback("event"));
    }

    @Test
    public void shutdownRunnableNotifiesSessionListener() {
        AtomicInteger changes = new AtomicInteger();
        // The controller's listener is changes::incrementAndGet, so each notification adds one to
        // the counter.
        ConnectionManager owner = new ConnectionManager(new ConnectionManager.Session(
                new ConnectionManager.Controller(changes::incrementAndGet)));
        new ShutdownRunnable(owner).run();
        // Exactly one change proves a single notification per run.
        assertEquals(1, changes.get());
    }
}
