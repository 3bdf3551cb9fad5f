package dallatia.dripeffectphotoeditor.Adapter;

import android.view.View;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

import unnamed.FilterPreviewAdapter;

/**
 * Click handler bound to one row; the position is captured when the listener is created.
 */
public class Filter_Adapter$1 implements View.OnClickListener {
    public final FilterPreviewAdapter adapter;
    public final int position;

    public Filter_Adapter$1(FilterPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity_EditImage activity_EditImage = (Activity_EditImage) this.adapter.activity;
        int filterIndex = this.position;
        // The filter runs as an async task on the activity; the position is passed as the filter
        // index, so list order must match the task's filter order.
        activity_EditImage.new FilterPreviewTask(filterIndex).execute(new Void[0]);
        this.adapter.notifyDataSetChanged();
    }
}
