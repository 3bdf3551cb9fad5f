/*
 * Pairs labels with asset font files by index: the constructor lists assets/newfont once, and
 * getView loads the matching file for each row. The labels set the row count and index fontFiles
 * directly, so the two arrays must match in count and order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;

import dallatia.dripeffectphotoeditor.R;

/** The font grid: each label drawn in the font at the same position in assets "newfont". */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public String[] labels;
    public String[] fontFiles;

    public FontAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
        try {
            fontFiles = context.getAssets().list("newfont");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
        view.setText(labels[position]);
        // Each bind builds a new Typeface from the asset path: position 2 uses "newfont/" followed
        // by the third file name in fontFiles.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "newfont/" + fontFiles[position]));
        return view;
    }
}
