/*
 * Lists frame drawables by resource id, reusing FilterPreviewAdapter.Holder and its thumbnail
 * layout, and routes each row's click to a FrameClickListener built from this adapter and the
 * row's position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dallatia.dripeffectphotoeditor.Adapter.FrameClickListener;
import dallatia.dripeffectphotoeditor.R;

// The strip of frames (drawable ids); a click shows that frame.
public class FrameAdapter extends RecyclerView.Adapter<FilterPreviewAdapter.Holder> {
    public final Context context;
    public final ArrayList<Integer> frames;

    public FrameAdapter(Context context, ArrayList<Integer> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public FilterPreviewAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterPreviewAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_edit_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterPreviewAdapter.Holder holder, int position) {
        // Loads the drawable whose id is stored at this position. The listener is replaced on each
        // bind so that a recycled row reports its new position.
        holder.image.setImageResource(frames.get(position));
        holder.itemView.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
