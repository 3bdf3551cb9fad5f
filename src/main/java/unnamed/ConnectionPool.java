/*
 * Keeps a deque of RealConnection objects and a cleanup loop that evicts idle ones. The loop runs
 * on the shared cleanup executor and scans the pool under its monitor. On each scan,
 * pruneLeakedAllocations drops allocations whose referents were collected, and each connection
 * counts as in use or idle. The loop then removes the longest-idle connection or waits until the
 * next one could expire. Evicted sockets are closed outside the lock, and the loop clears
 * cleanupRunning and stops once the pool is empty.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.platform.Platform;

public final class ConnectionPool {
  /**
   * The maximum number of idle connections to keep in the pool. When more are idle, the
   * longest-idle one is closed.
   */
  public final int maxIdleConnections;
  public final long keepAliveNanos;

  /**
   * With no core threads and a SynchronousQueue, each submitted task is handed straight to a
   * thread, and threads left idle end after 60 seconds.
   */
  public static final Executor CLEANUP_EXECUTOR = new ThreadPoolExecutor(0 /* corePoolSize */,
     Integer.MAX_VALUE /* maximumPoolSize */, 60L /* keepAliveTime */, TimeUnit.SECONDS,
     new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp ConnectionPool", true));

  public final Runnable cleanupRunnable = new Runnable() {
    @Override public void run() {
      while (true) {
        long now = System.nanoTime();
        long waitNanos;
        RealConnection evictedConnection = null;
        // Evicts the longest-idle connection once it outlived the keep-alive or too many are idle;
        // otherwise computes how long to wait before the next check.
        synchronized (ConnectionPool.this) {
          RealConnection longestIdleConnection = null;
          long longestIdleDurationNs = Long.MIN_VALUE;
          int idleConnectionCount = 0;
          int inUseConnectionCount = 0;
          for (RealConnection connection : connections) {
            if (pruneLeakedAllocations(connection, now) > 0) {
              inUseConnectionCount = inUseConnectionCount + 1;
              continue;
            }
            idleConnectionCount = idleConnectionCount + 1;
            long idleDurationNs = now - connection.idleAtNanos;
            if (idleDurationNs > longestIdleDurationNs) {
              longestIdleConnection = connection;
              longestIdleDurationNs = idleDurationNs;
            }
          }
          // Example with the defaults: if the longest idle time is 3 minutes among 2 idle
          // connections, nothing is evicted and the loop waits 5 - 3 = 2 minutes. At 5 minutes, or
          // with 6 idle connections, the longest-idle one is removed.
          if (longestIdleDurationNs < keepAliveNanos && idleConnectionCount <= maxIdleConnections) {
            if (idleConnectionCount > 0) {
              waitNanos = keepAliveNanos - longestIdleDurationNs;
            } else if (inUseConnectionCount > 0) {
              // With only busy connections, none can expire sooner than a full keep-alive from
              // now.
              waitNanos = keepAliveNanos;
            } else {
              cleanupRunning = false;
              // -1 marks an empty pool, and the loop returns below.
              waitNanos = -1L;
            }
          } else {
            // This branch is reached only when at least one connection is idle, because with none
            // the idle count is 0 and the duration stays Long.MIN_VALUE, so longestIdleConnection
            // is set here.
            connections.remove(longestIdleConnection);
            evictedConnection = longestIdleConnection;
            // A zero wait rescans at once, so several excess connections are evicted one per pass.
            waitNanos = 0L;
          }
        }
        if (evictedConnection != null) {
          // The socket is closed after leaving the synchronized block, so socket I/O never runs
          // while the pool lock is held.
          Util.closeQuietly(evictedConnection.socket());
        }
        if (waitNanos == -1) return;
        if (waitNanos > 0) {
          // Object.wait takes milliseconds plus extra nanoseconds, so waitNanos is split: for
          // example, 2,345,678 ns becomes 2 ms and 345,678 ns, and the remainder always fits the
          // int range wait accepts.
          long waitMillis = waitNanos / 1000000L;
          waitNanos -= (waitMillis * 1000000L);
          synchronized (ConnectionPool.this) {
            try {
              // wait releases the pool monitor while sleeping. An interrupt only ends the wait
              // early, and the loop rescans.
              ConnectionPool.this.wait(waitMillis, (int) waitNanos);
            } catch (InterruptedException ignored) {
            }
          }
        }
      }
    }
  };


  public final Deque<RealConnection> connections = new ArrayDeque<>();

  public final RouteDatabase routeDatabase = new RouteDatabase();
  public boolean cleanupRunning;

  /**
   * Defaults: at most 5 idle connections, each kept alive for 5 minutes.
   */
  public ConnectionPool() {
    this.maxIdleConnections = 5;
    this.keepAliveNanos = TimeUnit.MINUTES.toNanos(5L);
  }

  /**
   * Removes references whose StreamAllocation was collected, logs each one as a leak, and marks
   * the connection so it takes no new streams; returns how many live allocations remain.
   */
  public final int pruneLeakedAllocations(RealConnection connection, long now) {
    List<Reference<StreamAllocation>> allocations = connection.allocations;
    int i = 0;
    while (i < allocations.size()) {
      Reference<StreamAllocation> reference = allocations.get(i);
      if (reference.get() != null) {
        i++;
      } else {
        StreamAllocation.StreamAllocationReference streamAllocRef =
            (StreamAllocation.StreamAllocationReference) reference;
        String message =
            TextBuilderUtil.create("A connection to ").append(connection.route().address().url()).append(" was leaked. Did you forget to close a response body?").toString();
        Platform.get().logCloseableLeak(message, streamAllocRef.callStackTrace);
        allocations.remove(i);
        connection.noNewStreams = true;
        if (!allocations.isEmpty()) continue;
        // Backdating idleAtNanos by a full keep-alive makes the cleanup loop see an idle time
        // equal to keepAliveNanos, which fails its less-than test, so the connection qualifies for
        // eviction at once.
        connection.idleAtNanos = now - this.keepAliveNanos;
        return 0;
      }
    }
    return allocations.size();
  }
}
