/*
 * The grid's count and items come from names, and images must be at least as long, read at the
 * same position. getView reuses convertView, sets the name, tags the icon with its URL and shows
 * any cached icon. For a URL not yet in the map it starts a thread that downloads and decodes it,
 * then posts the result back to the view's thread. There the map is filled and the icon set only
 * if the cell still shows that URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import dallatia.dripeffectphotoeditor.R;

/** The more-apps grid: each app's name and its icon, loaded from its app_img URL off the UI thread. */
public class MoreAppsAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> images;
    public ArrayList<String> names;
    /** Icons already loaded, by URL, so a cell laid out again does not fetch again. */
    public HashMap<String, Bitmap> icons = new HashMap<>();

    public MoreAppsAdapter(Context context, ArrayList<String> urls, ArrayList<String> images, ArrayList<String> names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false);
        ((TextView) view.findViewById(R.id.more_app_name)).setText(names.get(position));
        final ImageView icon = view.findViewById(R.id.more_app_icon);
        final String image = images.get(position);
        // The tag tells a recycled cell's late icon from the one it shows now.
        icon.setTag(image);
        // A URL not yet loaded gives null here, which clears the icon a recycled cell showed
        // before.
        icon.setImageBitmap(icons.get(image));
        // A failed download stores null under its URL, so containsKey then stays true and that URL
        // is not fetched again.
        if (!icons.containsKey(image)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(image).openStream()) {
                        // decodeStream gives null for data it cannot decode; any exception also
                        // leaves bitmap null.
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final Bitmap loaded = bitmap;
                    icon.post(new Runnable() {
                        @Override
                        public void run() {
                            // The map is written only here, on the view's thread, never by the
                            // download thread.
                            icons.put(image, loaded);
                            if (image.equals(icon.getTag())) {
                                icon.setImageBitmap(loaded);
                            }
                        }
                    });
                }
            }).start();
        }
        return view;
    }
}
