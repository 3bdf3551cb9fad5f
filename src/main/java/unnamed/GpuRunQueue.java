package unnamed;

import java.util.LinkedList;

// The renderer's queue of work to run before the next draw, and the filter it draws with.
public class GpuRunQueue {
    public final LinkedList<Runnable> queue = new LinkedList<>();
    public FilterBase filter = new FilterBase();

    public void runOnDraw(Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
        }
    }

    /**
     * Takes one task at a time under the lock and runs it outside the lock. A task may queue more,
     * and those run in this same call.
     */
    public void runAll() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return;
                }
                next = queue.removeFirst();
            }
            next.run();
        }
    }
}
