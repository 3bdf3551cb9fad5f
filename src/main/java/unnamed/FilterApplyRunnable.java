package unnamed;

// Queued on the renderer: switches it to the given filter.
public class FilterApplyRunnable implements Runnable {
    public final GpuRunQueue queue;
    public final FilterBase filter;

    public FilterApplyRunnable(GpuRunQueue queue, FilterBase filter) {
        this.queue = queue;
        this.filter = filter;
    }

    @Override
    public void run() {
        // Only the reference is replaced; the previous filter object is left as it was.
        queue.filter = filter;
    }
}
