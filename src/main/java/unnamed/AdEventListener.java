package unnamed;

import com.google.android.gms.ads.AdListener;

import dallatia.dripeffectphotoeditor.dripeffectmodule.Activity_DripEffect;

/** When the interstitial is closed, requests the next one so it may be ready next time. */
public class AdEventListener extends AdListener {
    public final Activity_DripEffect activity;

    public AdEventListener(Activity_DripEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // activity.adManager must be set by the time an ad closes.
        activity.adManager.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
