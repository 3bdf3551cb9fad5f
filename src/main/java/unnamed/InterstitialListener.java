package unnamed;

import com.google.android.gms.ads.AdListener;

import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;

/** When the interstitial is closed, requests the next one so it may be ready next time. */
public class InterstitialListener extends AdListener {
    public final Activity_EditImage activity;

    public InterstitialListener(Activity_EditImage activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Loading right after close lets the next ad fetch while the user carries on.
        activity.adManager.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
