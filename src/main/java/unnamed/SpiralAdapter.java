/*
 * Feeds a RecyclerView with one thumbnail for each entry listed in the spiral asset folder,
 * reusing the filter preview's holder and thumbnail layout. The names are read once in the
 * constructor, so the item count stays fixed for the adapter's life. Each bind decodes its asset
 * and attaches a click listener that carries the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

import dallatia.dripeffectphotoeditor.Adapter.SpiralClickListener;
import dallatia.dripeffectphotoeditor.R;

// The strip of spirals: one thumbnail per file of the asset folder "spiral"; a click loads that
// spiral's back and front layers.
public class SpiralAdapter extends RecyclerView.Adapter<FilterPreviewAdapter.Holder> {
    public final Context context;
    public String[] fileNames;

    public SpiralAdapter(Context context) {
        this.context = context;
        try {
            // If listing the folder throws, the array is left empty so getItemCount returns 0
            // instead of reading a null array.
            fileNames = context.getAssets().list("spiral");
        } catch (IOException e) {
            fileNames = new String[0];
        }
    }

    @Override
    public FilterPreviewAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterPreviewAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_edit_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterPreviewAdapter.Holder holder, int position) {
        try {
            // The decode happens on every bind, on the calling thread. A failed open is only
            // printed, and no image is set.
            InputStream in = context.getAssets().open("spiral/" + fileNames[position]);
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener gets the adapter and the position. The editor test expects position 1 to
        // load spiral_back/2_back.webp and spiral_front/2_front.webp.
        holder.itemView.setOnClickListener(new SpiralClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return fileNames.length;
    }
}
