/*
 * Opens the tapped saved image in the viewing screen, passing its path as an intent extra, and on
 * even positions also shows the creations screen's shared interstitial if one has loaded.
 */
package dallatia.dripeffectphotoeditor.Adapter;

import android.content.Intent;
import android.view.View;

import dallatia.dripeffectphotoeditor.activities.Activity_MyCreation;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;

import unnamed.MyCreationAdapter;

public class MyCreationClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final int position;

    public MyCreationClickListener(MyCreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String imagePath = this.adapter.imagePaths.get(this.position);
        Intent intent = new Intent(this.adapter.context, Activity_ViewImage.class);
        intent.putExtra("StatusImagepath", imagePath);
        this.adapter.context.startActivity(intent);
        // Positions 0, 2, 4 and so on may show the ad, while odd positions only open the image;
        // the null and isLoaded checks skip the ad when none is ready.
        if (this.position % 2 == 0) {
            if (Activity_MyCreation.interstitialAd != null && Activity_MyCreation.interstitialAd.isLoaded()) {
                Activity_MyCreation.interstitialAd.show();
            }
        }
    }
}
