/*
 * Backs the sticker GridView with a fixed array of eight drawable ids. Positions index straight
 * into that array. Each cell is an ImageView built in code, not inflated, and a recycled cell only
 * has its image replaced.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// The sticker grid; each item is a sticker drawable id.
public class StickerGridAdapter extends BaseAdapter {
    public final Activity_EditImage activity;
    /**
     * There are eight entries, and getCount reports this length; the editor test clicks i % 8 to
     * stay within it.
     */
    public final int[] stickers = {R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_7,
            R.drawable.sticker_8, R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_19,
            R.drawable.sticker_23};

    public StickerGridAdapter(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer. A position outside 0–7 throws.
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the array order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        // Only new cells get layout params. A recycled convertView keeps the 56 dp square size it
        // was given when it was created.
        if (view == null) {
            view = new ImageView(activity);
            // ImageHolder.dpToPx turns 56 dp into pixels for this activity.
            int size = ImageHolder.dpToPx(activity, 56);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        view.setImageResource(stickers[position]);
        return view;
    }
}
