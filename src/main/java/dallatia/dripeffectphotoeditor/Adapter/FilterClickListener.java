/*
 * Handles a tap on one filter preview by starting the editing screen's preview task for that
 * item's position and then asking the adapter to redraw all its items.
 */
package dallatia.dripeffectphotoeditor.Adapter;

import android.view.View;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

import unnamed.FilterPreviewAdapter;

public class FilterClickListener implements View.OnClickListener {
    public final FilterPreviewAdapter adapter;
    public final int position;

    public FilterClickListener(FilterPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity_EditImage activity = this.adapter.activity;
        // The task is an inner class of the editing activity, so it is created through the
        // adapter's activity instance.
        activity.new FilterPreviewTask(this.position).execute();
        this.adapter.notifyDataSetChanged();
    }
}
