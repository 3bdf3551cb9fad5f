/*
 * Handles a tap on one frame thumbnail by reading the drawable resource id stored at that position
 * in the adapter's list and showing it in the editing screen's shared static frame view.
 */
package dallatia.dripeffectphotoeditor.Adapter;

import android.view.View;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

import unnamed.FrameAdapter;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int frameId = this.adapter.frames.get(this.position);
        Activity_EditImage.frameBackView.setImageResource(frameId);
    }
}
