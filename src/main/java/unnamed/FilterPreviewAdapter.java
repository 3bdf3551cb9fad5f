/*
 * Shows one thumbnail per bitmap in thumbnails and hands each click to a FilterClickListener built
 * from this adapter and the row's position. The list is read live, so after it changes,
 * RecyclerView's notify calls are needed to redraw the strip.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dallatia.dripeffectphotoeditor.Adapter.FilterClickListener;
import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// The strip of filter thumbnails; a click applies that filter.
public class FilterPreviewAdapter extends RecyclerView.Adapter<FilterPreviewAdapter.Holder> {
    public final Activity_EditImage activity;
    public final ArrayList<Bitmap> thumbnails;

    public FilterPreviewAdapter(Activity_EditImage activity, ArrayList<Bitmap> thumbnails) {
        this.activity = activity;
        this.thumbnails = thumbnails;
    }

    /**
     * Shared row holder: FrameAdapter reuses it with the same item_edit_thumb layout, so both
     * strips rely on an ImageView with id itemImage.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.itemImage);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_edit_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageBitmap(thumbnails.get(position));
        // A new listener is set on each bind because recycled rows move to other positions; it
        // keeps the position as it was at bind time.
        holder.itemView.setOnClickListener(new FilterClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }
}
