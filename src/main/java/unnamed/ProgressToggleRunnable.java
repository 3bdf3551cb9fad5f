/*
 * Holds a task and a flag fixed at construction; run makes the task's container VISIBLE or GONE.
 * GONE also gives up its layout space.
 */
package unnamed;

import android.view.View;

/** Shows or hides the task's progress container. */
public class ProgressToggleRunnable implements Runnable {
    public SegmentationMaskTask task;
    public boolean show;

    public ProgressToggleRunnable(SegmentationMaskTask task, boolean show) {
        this.task = task;
        this.show = show;
    }

    @Override
    public void run() {
        task.container.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
