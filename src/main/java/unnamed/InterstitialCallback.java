package unnamed;

import com.google.android.gms.ads.AdListener;

import dallatia.dripeffectphotoeditor.dripeffectmodule.CropActivity;

/** When the interstitial is closed, requests the next one so it may be ready next time. */
public class InterstitialCallback extends AdListener {
    public final CropActivity activity;

    public InterstitialCallback(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Loading right after close lets the next ad fetch while the user carries on.
        activity.interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
