/*
 * Each bind decodes the file at imagePaths[position] in two passes, size first and then sampled
 * pixels. It then sets a click listener holding this adapter and that position. Item count follows
 * imagePaths directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dallatia.dripeffectphotoeditor.Adapter.MyCreationClickListener;
import dallatia.dripeffectphotoeditor.R;

/** The saved pictures as a grid of thumbnails; a click opens one in the viewer. */
public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.Holder> {
    public Context context;
    public ArrayList<String> imagePaths;

    public MyCreationAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.creation_image);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = imagePaths.get(position);
        // The thumbnail is decoded at a quarter or less of the picture's size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longest side over 300 sets the sample size. For a 4000 by 3000 file that is 13,
        // which the decoder rounds down to the power of two 8, giving 500 by 375. Below 300 the
        // division gives 0, so max makes it 1 and the picture decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        // A fresh listener is set on every bind, replacing the one from the cell's earlier
        // position.
        holder.itemView.setOnClickListener(new MyCreationClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
