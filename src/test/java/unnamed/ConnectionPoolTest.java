/*
 * Tests the cleanup and leak pruning of the unnamed ConnectionPool, using okhttp internals to
 * build connections. Each connection comes from RealConnection.testConnection with an unconnected
 * Socket and a chosen idle timestamp, and is added straight into pool.connections. The tests check
 * that a connection idle too long is evicted and cleanup stops, and that beyond five idle
 * connections the longest idle one goes. A third test checks that pruning drops cleared allocation
 * references, logs the leak and marks the connection. okPool serves only the okhttp constructors;
 * each test uses a fresh pool under test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.SocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;

import org.junit.Test;

public class ConnectionPoolTest {
    /**
     * okhttp's own pool is needed by RealConnection and StreamAllocation; it is not the pool being
     * tested.
     */
    private final okhttp3.ConnectionPool okPool = new okhttp3.ConnectionPool();
    /**
     * The address and route describe plain HTTP/1.1 to example.com port 80, and the socket address
     * is built unresolved, so no lookup or connect happens.
     */
    private final Address address = new Address("example.com", 80, Dns.SYSTEM,
            SocketFactory.getDefault(), null, null, null, Authenticator.NONE, null,
            Collections.singletonList(Protocol.HTTP_1_1),
            Collections.singletonList(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault());
    private final Route route = new Route(address, Proxy.NO_PROXY,
            InetSocketAddress.createUnresolved("example.com", 80));

    /**
     * idleAtNanos sets the moment the connection counts as idle since; the new Socket is never
     * connected, so closing it only flips isClosed.
     */
    private RealConnection connection(long idleAtNanos) {
        return RealConnection.testConnection(okPool, route, new Socket(), idleAtNanos);
    }

    @Test
    public void cleanupEvictsStaleConnectionThenStops() {
        ConnectionPool pool = new ConnectionPool();
        // Idle for six minutes, which the test expects to exceed the pool's keep-alive, so one run
        // must evict it.
        RealConnection stale = connection(System.nanoTime() - TimeUnit.MINUTES.toNanos(6));
        pool.connections.add(stale);
        // The flag is set as if cleanup had been scheduled; the run must clear it once the pool is
        // empty.
        pool.cleanupRunning = true;

        // The runnable runs on the test thread, so everything is done when run returns.
        pool.cleanupRunnable.run();

        assertTrue(pool.connections.isEmpty());
        assertTrue(stale.socket().isClosed());
        assertFalse(pool.cleanupRunning);
    }

    @Test
    public void cleanupEvictsLongestIdleBeyondFive() throws Exception {
        ConnectionPool pool = new ConnectionPool();
        long now = System.nanoTime();
        List<RealConnection> all = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Connection i has been idle for i seconds, so all.get(5), idle for 5 s, is the
            // longest idle of six, one more than the five the test expects to be kept.
            all.add(connection(now - TimeUnit.SECONDS.toNanos(i)));
        }
        pool.connections.addAll(all);
        // A daemon thread is used because the runnable keeps looping and waiting while connections
        // remain.
        Thread cleanup = new Thread(pool.cleanupRunnable);
        cleanup.setDaemon(true);
        cleanup.start();

        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s until the longest idle connection's socket is closed.
        while (!all.get(5).socket().isClosed() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Holding the pool's monitor gives a consistent view of connections and is required for
        // notifyAll below.
        synchronized (pool) {
            assertEquals(5, pool.connections.size());
            assertFalse(pool.connections.contains(all.get(5)));
            assertFalse(all.get(0).socket().isClosed());
            // An empty pool ends the waiting loop.
            pool.connections.clear();
            // notifyAll wakes the cleanup thread from its wait on the pool so it sees the empty
            // list and returns; without this the join would wait for the full timeout.
            pool.notifyAll();
        }
        cleanup.join(5000);
        assertTrue(all.get(5).socket().isClosed());
        assertFalse(cleanup.isAlive());
    }

    @Test
    public void pruneDropsLeakedAllocationsLogsAndMarks() {
        new OkHttpClient(); // sets up okhttp's internal access StreamAllocation uses
        ConnectionPool pool = new ConnectionPool();
        long now = System.nanoTime();
        RealConnection conn = connection(now);
        // Each allocation gets a fresh Throwable as its recorded call stack.
        StreamAllocation live = new StreamAllocation(okPool, address, null, EventListener.NONE, new Throwable());
        StreamAllocation leaked = new StreamAllocation(okPool, address, null, EventListener.NONE, new Throwable());
        // acquire is called holding the lock of okPool, the pool these allocations were built
        // with.
        synchronized (okPool) {
            live.acquire(conn, false);
            leaked.acquire(conn, false);
        }
        final List<String> logged = new ArrayList<>();
        // This handler collects the messages that okhttp logs under the OkHttpClient logger;
        // parent handlers are turned off so nothing prints, and both changes are undone in
        // finally.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger logger = Logger.getLogger(OkHttpClient.class.getName());
        logger.addHandler(handler);
        logger.setUseParentHandlers(false);
        try {
            // Clearing the second reference makes that allocation look collected without being
            // released, which pruning treats as a leak.
            conn.allocations.get(1).clear();
            // With one reference left, pruning returns 1, stops new streams on the connection and
            // leaves idleAtNanos untouched.
            assertEquals(1, pool.pruneLeakedAllocations(conn, now));
            assertTrue(conn.noNewStreams);
            assertEquals(now, conn.idleAtNanos);
            assertEquals(1, logged.size());
            assertTrue(logged.get(0).startsWith("A connection to http://example.com/ was leaked."));

            // Once the last reference is cleared, pruning returns 0, empties the list and
            // backdates idleAtNanos by exactly keepAliveNanos, so the connection already counts as
            // past its keep-alive.
            conn.allocations.get(0).clear();
            assertEquals(0, pool.pruneLeakedAllocations(conn, now));
            assertTrue(conn.allocations.isEmpty());
            assertEquals(now - pool.keepAliveNanos, conn.idleAtNanos);
        } finally {
            logger.removeHandler(handler);
            logger.setUseParentHandlers(true);
        }
    }
}
