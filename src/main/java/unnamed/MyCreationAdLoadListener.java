package unnamed;

import com.google.android.gms.ads.AdListener;

import dallatia.dripeffectphotoeditor.activities.Activity_MyCreation;

/** When the interstitial is closed, requests the next one so it may be ready next time. */
public class MyCreationAdLoadListener extends AdListener {
    public final Activity_MyCreation activity;

    public MyCreationAdLoadListener(Activity_MyCreation activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Activity_MyCreation.interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
