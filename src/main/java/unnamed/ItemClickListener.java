/*
 * Turns the clicked grid cell's adapter item, a drawable resource id, into a decoded bitmap and
 * hands it to the activity to add as a sticker.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

// A sticker grid item adds that sticker.
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_EditImage activity;

    public ItemClickListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be Integers; the cast and unboxing fail otherwise.
        int drawable = (Integer) parent.getAdapter().getItem(position);
        activity.addStickerView(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }
}
