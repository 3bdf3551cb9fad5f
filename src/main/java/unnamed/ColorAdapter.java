/*
 * Backs a grid of colour swatches. The count and items come straight from the colors array, each
 * item's id is its position, and each position's string is parsed into its cell's background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dallatia.dripeffectphotoeditor.R;

/** The colour grid: one swatch per colour value ("#rrggbb"). */
public class ColorAdapter extends BaseAdapter {
    public Context context;
    public String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is and only its swatch colour is reset. Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse, such as "#12345".
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        view.findViewById(R.id.color_swatch).setBackgroundColor(Color.parseColor(colors[position]));
        return view;
    }
}
