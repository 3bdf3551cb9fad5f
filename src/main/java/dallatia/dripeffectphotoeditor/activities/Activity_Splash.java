/*
 * Shows a full-screen splash, starts loading an interstitial and, five seconds later, either shows
 * the ad if it has loaded or opens the start screen and finishes. The wait is fixed: the ad is
 * checked once when the five seconds pass, not as soon as it loads.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import dallatia.dripeffectphotoeditor.R;

import unnamed.InterstitialAdManager;
import unnamed.SplashAdLoadListener;
import unnamed.AdRequest;

public class Activity_Splash extends AppCompatActivity {

    public InterstitialAdManager interstitialAd;
    // Holds the delayed move on; it is cleared when the splash is destroyed.
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initialize Interstitial Ad
        interstitialAd = new InterstitialAdManager(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        interstitialAd.setAdListener(new SplashAdLoadListener(this));

        // Load the interstitial ad
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(new AdRequest(requestBuilder));

        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // After showing the ad this branch neither opens the start screen nor
                        // finishes the splash.
                        if (interstitialAd.isLoaded()) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        } else {
                            // With no ad loaded in time, the splash moves on without one; finish
                            // keeps it off the back stack so Back does not return here.
                            startActivity(new Intent(Activity_Splash.this, Activity_Start.class));
                            finish();
                        }
                    }
                }, 5000); // 5000 is the delayed time in milliseconds.
    }

    @Override
    public void onDestroy() {
        // Leaving within the five seconds cancels the move on, so nothing opens afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
