// Stand-in for Google Mobile Ads' AdListener: the ad callbacks, all empty; no ad ever loads here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
