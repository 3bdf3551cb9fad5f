/*
 * Listens for the splash interstitial and, once it is dismissed, starts the Start screen and
 * finishes the splash. Finishing removes the splash from the back stack, so pressing back from
 * Start does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import dallatia.dripeffectphotoeditor.activities.Activity_Splash;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;

/** After the splash interstitial is closed, opens Start and finishes the splash. */
public class SplashAdLoadListener extends AdListener {
    public final Activity_Splash activity;

    public SplashAdLoadListener(Activity_Splash activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, Activity_Start.class));
        activity.finish();
    }
}
