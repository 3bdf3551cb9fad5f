package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** Stand-in for Google Mobile Ads' interstitial ad: it never loads, so isLoaded() is false and show() does nothing. */
public class InterstitialAdManager {

    public InterstitialAdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Unlike Mobile Ads, the listener is never called.
     */
    public void setAdListener(AdListener listener) {
    }

    /** No ad service here: nothing loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /** Shows the ad and tells the callback once it is closed; with no ad nothing is shown. */
    public void showAd(AdDismissCallback callback) {
    }
}
