/*
 * Lists the images saved under the app's folder on external storage as a two-column grid, newest
 * first, and manages the ads around that screen. onCreate sets up the interstitial, the views and
 * the grid, and defers the banner until the container can be measured. Each onResume rescans the
 * folder, rebuilds the shared static path list and attaches a fresh adapter. The static
 * interstitial is also read by the grid's click listener, and back navigation returns to the start
 * screen.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import dallatia.dripeffectphotoeditor.R;

import unnamed.ColorPickerFactory;
import unnamed.InterstitialAdManager;
import unnamed.MyCreationAdLoadListener;
import unnamed.MyCreationAdapter;
import unnamed.InitializationStatus;
import unnamed.OnInitializationCompleteListener;
import unnamed.AdRequest;
import unnamed.BannerAdSize;

public class Activity_MyCreation extends AppCompatActivity {
    /**
     * Static so grid item listeners can show it; it is replaced on every onCreate.
     */
    public static InterstitialAdManager interstitialAd;
    public RecyclerView recyclerView;
    public String savedImagesPath;
    /**
     * Shared static list that onResume clears and refills before each new adapter is made.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public ImageView backButton;
    
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // Initialize Interstitial Ad
        interstitialAd = new InterstitialAdManager(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        interstitialAd.setAdListener(new MyCreationAdLoadListener(this));

        // Load the interstitial ad
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(new AdRequest(requestBuilder));

        // Initialize AdMob
        ColorPickerFactory.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

            // Banner ad container
            adContainer = findViewById(R.id.ad_view_container);
            // Posting moves the load to a later pass on the main thread, by which the container
            // has normally been measured; loadBannerAd falls back to the screen width otherwise.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd(Activity_MyCreation.this);
                }
            });

        recyclerView = findViewById(R.id.recycler1);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A builder with nothing enabled gives a VM policy with no checks, replacing any policy
        // set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        savedImagesPath = new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages").getPath();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner paused in onPause refreshes again.
        if (adView != null) {
            adView.resume();
        }

        // listFiles returns null if the folder is missing or unreadable; the sort then throws, the
        // empty catch swallows it, and the grid keeps its previous adapter.
        File[] imageFiles = new File(savedImagesPath).listFiles();

        try {
            //sort list with newest first
            Arrays.sort(imageFiles, new Comparator() {
                @Override
                public int compare(Object file1, Object file2) {
                    long lastModified1 = ((File) file1).lastModified();
                    long lastModified2 = ((File) file2).lastModified();
                    // A larger lastModified means newer, so returning -1 places file1 first; equal
                    // times compare as 0.
                    if (lastModified1 > lastModified2) {
                        return -1;
                    } else if (lastModified1 < lastModified2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });


            // Clearing first stops paths from an earlier resume from being listed twice.
            imagePaths.clear();
            for (File file : imageFiles) {
                String path = String.valueOf(file);
                imagePaths.add(path);
            }

            MyCreationAdapter myCreationAdapter = new MyCreationAdapter(Activity_MyCreation.this, imagePaths);
            recyclerView.setAdapter(myCreationAdapter);

        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Activity_MyCreation.this, Activity_Start.class));

        // The start screen is launched whether or not an ad is ready, and this screen finishes
        // either way.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        finish();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public static void loadBannerAd(Activity_MyCreation creation) {
        creation.adView = new AdView(creation);
        creation.adView.setAdUnitId(creation.getString(R.string.Admob_banner));
        creation.adContainer.removeAllViews();
        creation.adContainer.addView(creation.adView);

        // Compute adaptive banner ad size
        Display display = creation.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // getWidth is in pixels and is 0 before layout, in which case the full screen width is
        // used.
        float adWidthPixels = creation.adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Pixels divided by density give dp, for example 1080 px at density 2.75 gives 392 dp
        // after truncation, which sets the adaptive banner size.
        int adWidth = (int) (adWidthPixels / density);
        BannerAdSize adSize = BannerAdSize.forWidth(creation, adWidth);
        creation.adView.setAdSize(adSize);

        AdRequest.Builder builder = new AdRequest.Builder();
        // Each listed id is added to the request builder's test device set.
        String[] testDevices = new String[] { "B3EEABB8EE11C2BE770B684D95219ECB" };
        for (String testDevice : testDevices) {
            builder.params.testDevices.add(testDevice);
        }
        AdRequest adRequest = new AdRequest(builder);
        creation.adView.loadAd(adRequest);
    }
}
