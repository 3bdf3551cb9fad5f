/*
 * Verifies that CallableResultRunnable, run on a worker thread, does not call its callback there
 * but posts it to the given handler. The callback receives the callable's value, or null when the
 * callable throws, on the handler's looper thread in the order the runnables ran.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallableResultRunnableTest {

    @Test
    public void deliversResultOrNullOnHandlerThread() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        List<Object> results = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // The callback records each result and the thread it ran on, so both delivery and thread
        // can be checked.
        ResultCallback<String> callback = result -> {
            results.add(result);
            threads.add(Thread.currentThread());
        };

        // Both runnables run one after the other on this worker thread, which is never the main
        // looper's thread.
        Thread worker = new Thread(() -> {
            new CallableResultRunnable<>(handler, () -> "done", callback).run();
            new CallableResultRunnable<String>(handler, () -> {
                throw new IllegalStateException("failed");
            }, callback).run();
        });
        worker.start();
        // After the worker ends, nothing has been delivered yet: the callbacks wait in the main
        // looper's queue until it is idled.
        worker.join(5000);
        assertEquals(0, results.size());

        // Idling runs the two posted callbacks in order, so index 0 is the success and index 1 the
        // failure.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertEquals("done", results.get(0));
        assertNull(results.get(1));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }
}
