/*
 * Lets the user crop an image before further editing: onCreate loads a bitmap from BitmapLoader
 * into a CropImageView, and one shared click listener switches crop modes, aspect ratios and
 * rotation. Tapping Done copies the cropped result into the static BitmapHolder.bitmap, shrinks it
 * to fit the screen and launches FreeCropActivity. Each option has a label and icon that
 * resetSelection retints as a group, so all twenty views must be looked up in onCreate before any
 * click. An interstitial ad starts loading at creation, and a banner ad is built after layout and
 * follows the activity's resume, pause and destroy calls.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

import dallatia.dripeffectphotoeditor.R;

import unnamed.AdRequest;
import unnamed.BannerAdSize;
import unnamed.BitmapHolder;
import unnamed.BitmapLoader;
import unnamed.ColorPickerFactory;
import unnamed.InitializationStatus;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialCallback;
import unnamed.OnInitializationCompleteListener;
import unnamed.TextBuilderUtil;

public class CropActivity extends AppCompatActivity {

    /**
     * Holds the picture being cropped; the click listener changes its crop mode or custom ratio,
     * and its getCroppedBitmap output is what Done passes on.
     */
    public CropImageView cropImageView;

    /**
     * Label and icon pairs, one per crop option; resetSelection and the matching click case tint
     * them through TextBuilderUtil.
     */
    public TextView ratio169Label;
    public ImageView ratio169Icon;
    public TextView squareLabel;
    public ImageView squareIcon;
    public TextView ratio34Label;
    public ImageView ratio34Icon;
    public TextView ratio43Label;
    public ImageView ratio43Icon;
    public TextView ratio916Label;
    public ImageView ratio916Icon;
    public TextView freeLabel;
    public ImageView freeIcon;
    public TextView fitImageLabel;
    public ImageView fitImageIcon;
    public TextView customLabel;
    public ImageView customIcon;
    public TextView circleLabel;
    public ImageView circleIcon;
    public TextView circleSquareLabel;
    public ImageView circleSquareIcon;

    /**
     * Set in onCreate and shown by Done only when it reports isLoaded, so a tap before the ad
     * arrives simply skips it.
     */
    public InterstitialAdManager interstitialAd;

    /**
     * Stays null until the posted loadBannerAd runs, which is why the lifecycle methods check for
     * null.
     */
    public AdView bannerAd;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                R.layout.activity_crop
        );

        cropImageView =  findViewById(
                R.id.cropImageView);

        // All buttons share buttonClickListener, which tells them apart by view id.
        findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonDone).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(buttonClickListener);
        findViewById(R.id.button1_1).setOnClickListener(buttonClickListener);
        findViewById(R.id.button3_4).setOnClickListener(buttonClickListener);
        findViewById(R.id.button4_3).setOnClickListener(buttonClickListener);
        findViewById(R.id.button9_16).setOnClickListener(buttonClickListener);
        findViewById(R.id.button16_9).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(buttonClickListener);
        // These lookups must finish before any click, since resetSelection reads every label and
        // icon field.
        freeLabel = findViewById(R.id.tv_free);
        freeIcon = findViewById(R.id.iv_free);
        squareLabel = findViewById(R.id.tv_one11);
        squareIcon = findViewById(R.id.iv_one11);
        fitImageLabel = findViewById(R.id.tv_fitImage);
        fitImageIcon = findViewById(R.id.iv_fitImage);
        ratio34Label = findViewById(R.id.tv_34);
        ratio34Icon = findViewById(R.id.iv_34);
        ratio43Label = findViewById(R.id.tv_43);
        ratio43Icon = findViewById(R.id.iv_43);
        ratio916Label = findViewById(R.id.tv_916);
        ratio916Icon = findViewById(R.id.iv_916);
        ratio169Label = findViewById(R.id.tv_169);
        ratio169Icon = findViewById(R.id.iv_169);
        customLabel = findViewById(R.id.tv_custom);
        customIcon = findViewById(R.id.iv_custom);
        circleLabel = findViewById(R.id.tv_circle);
        circleIcon = findViewById(R.id.iv_circle);
        circleSquareLabel = findViewById(R.id.tv_squrecircle);
        circleSquareIcon = findViewById(R.id.iv_squrecircle);

        // Loading starts right away, so the ad may be ready by the time Done is tapped;
        // InterstitialCallback receives its events.
        InterstitialAdManager ad = new InterstitialAdManager(this);
        ad.setAdUnitId(getString(R.string.Admob_interstitial));
        ad.setAdListener(new InterstitialCallback(this));
        interstitialAd = ad;
        AdRequest req;
        AdRequest.Builder builder;
        builder = new AdRequest.Builder();
        req = new AdRequest(builder);
        ad.loadAd(req);
        // The completion callback is empty, so nothing in this activity waits for initialization
        // to finish.
        ColorPickerFactory.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the banner until the container has been laid out, so its width is usually
        // known; loadBannerAd still falls back to the screen width if it reads 0.
        adContainer.post(new Runnable() { public void run() { loadBannerAd(CropActivity.this); } });

        // The crop frame starts in FIT_IMAGE, the same mode the Fit Image button selects.
        cropImageView.setCropMode(
                CropImageView.CropMode.FIT_IMAGE);
        Bitmap bitmap = BitmapLoader.load(this);
        cropImageView.setImageBitmap(
                bitmap);
    }
    /**
     * Crop option cases follow one order: clear every tint with resetSelection, tint the chosen
     * icon and label, then set the mode on cropImageView.
     */
    public final View.OnClickListener buttonClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View v) {
                    switch (
                            v.getId()) {

                        case R.id.buttonCircle:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, circleIcon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, circleLabel);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.CIRCLE);
                            break;

                        case R.id.buttonCustom:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, customIcon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, customLabel);
                            // Fixes the frame at 7 wide to 5 high; simplecropview switches to its
                            // custom mode for this call.
                            cropImageView.setCustomRatio(7,5);
                            break;

                        case R.id.buttonFree:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, freeIcon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, freeLabel);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.FREE);
                            break;

                        case R.id.buttonFitImage:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, fitImageIcon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, fitImageLabel);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.FIT_IMAGE);
                            break;

                        case R.id.button1_1:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, squareIcon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, squareLabel);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.SQUARE);
                            break;

                        case R.id.button3_4:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, ratio34Icon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, ratio34Label);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.RATIO_3_4);
                            break;

                        case R.id.button4_3:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, ratio43Icon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, ratio43Label);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.RATIO_4_3);
                            break;

                        case R.id.button9_16:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, ratio916Icon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, ratio916Label);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.RATIO_9_16);
                            break;

                        case R.id.button16_9:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, ratio169Icon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, ratio169Label);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.RATIO_16_9);
                            break;

                        // Rotation cases clear the tints but leave the crop mode as it was;
                        // ROTATE_M90D turns the image 90 degrees the opposite way from ROTATE_90D.
                        case R.id.buttonRotateLeft:
                            resetSelection(CropActivity.this);
                            cropImageView.rotateImage(
                                    CropImageView.RotateDegrees.ROTATE_M90D);
                            break;

                        case R.id.buttonRotateRight:
                            resetSelection(CropActivity.this);
                            cropImageView.rotateImage(
                                    CropImageView.RotateDegrees.ROTATE_90D);
                            break;
                        // Back clears the tints and leaves through the normal back handling
                        // without storing a crop.
                        case R.id.Iv_back_crop:
                            resetSelection(CropActivity.this);
                            onBackPressed();
                            break;
                        // CIRCLE_SQUARE shows a round frame while getCroppedBitmap returns the
                        // square region around it.
                        case R.id.buttonShowCircleButCropAsSquare:
                            resetSelection(CropActivity.this);
                            TextBuilderUtil.setIconTint(CropActivity.this, R.color.white, circleSquareIcon);
                            TextBuilderUtil.setTextColorTint(CropActivity.this, R.color.white, circleSquareLabel);
                            cropImageView.setCropMode(
                                    CropImageView.CropMode.CIRCLE_SQUARE);
                            break;

                        case R.id.buttonDone:
                            resetSelection(CropActivity.this);
                            // The cropped bitmap is written to the static holder and scaled before
                            // FreeCropActivity is started, so it is already in place when that
                            // activity is created.
                            BitmapHolder.bitmap = cropImageView.getCroppedBitmap();
                            scaleBitmap();

                            startActivity(new Intent(CropActivity.this, FreeCropActivity.class));
                            // The interstitial is shown only when loaded, on top of the newly
                            // started activity.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                            finish();
                            // continues with the same handling as the back button
                            resetSelection(CropActivity.this);
                            onBackPressed();
                            break;
                    }
                }
            };

    /**
     * Static so the anonymous listener can call it with CropActivity.this. It tints all ten icons
     * and all ten labels with the same white color before a case tints its own pair.
     */
    public static void resetSelection(CropActivity activity){
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.freeIcon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.squareIcon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.fitImageIcon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.ratio34Icon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.ratio43Icon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.ratio916Icon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.ratio169Icon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.customIcon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.circleIcon);
        TextBuilderUtil.setIconTint(activity, R.color.white, activity.circleSquareIcon);

        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.freeLabel);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.squareLabel);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.fitImageLabel);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.ratio43Label);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.ratio34Label);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.customLabel);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.circleLabel);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.circleSquareLabel);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.ratio916Label);
        TextBuilderUtil.setTextColorTint(activity, R.color.white, activity.ratio169Label);
    }

    /**
     * Only passes through to AppCompatActivity; it is also called from the back and Done cases.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Shrinks BitmapHolder.bitmap to fit within the screen size, keeping its aspect ratio and
     * never enlarging it; integer division truncates each new side. Example with a 1080x1920
     * screen and a 3000x4000 crop: the height check gives a width of 1920*3000/4000 = 1440, so the
     * image becomes 1440x1920. The width check then gives a height of 1080*1920/1440 = 1440, so it
     * ends at 1080x1440.
     */
    private void scaleBitmap() {
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // Taller images are checked against the screen height first; wider or square ones are
        // checked against the width first.
        if(BitmapHolder.bitmap.getHeight() > BitmapHolder.bitmap.getWidth()){
            int originalHeight = BitmapHolder.bitmap.getHeight();
            int originalWidth = BitmapHolder.bitmap.getWidth();
            if(originalHeight > screenHeight){
                int newWidth = (screenHeight * originalWidth)/originalHeight;
                // The last argument false turns off bitmap filtering while scaling.
                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, newWidth, screenHeight, false);
            }
            // Sizes are read again because the first scale may already have made the image fit,
            // and the second check must use the new sides.
            originalHeight = BitmapHolder.bitmap.getHeight();
            originalWidth = BitmapHolder.bitmap.getWidth();
            if(originalWidth > screenWidth){
                int newHeight = (screenWidth * originalHeight)/originalWidth;
                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, screenWidth, newHeight, false);
            }
        }
        else{
            // The same two steps in the other order: width first, then height on the re-read
            // sizes.
            int originalHeight = BitmapHolder.bitmap.getHeight();
            int originalWidth = BitmapHolder.bitmap.getWidth();
            if(originalWidth > screenWidth){
                int newHeight = (screenWidth * originalHeight)/originalWidth;
                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, screenWidth, newHeight, false);
            }
            originalHeight = BitmapHolder.bitmap.getHeight();
            originalWidth = BitmapHolder.bitmap.getWidth();
            if(originalHeight > screenHeight){
                int newWidth = (screenHeight * originalWidth)/originalHeight;
                BitmapHolder.bitmap = Bitmap.createScaledBitmap(BitmapHolder.bitmap, newWidth, screenHeight, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume, pause and destroy keeps the banner in step with the activity; pause
        // and destroy run before the superclass call.
        if (bannerAd != null) bannerAd.resume();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }
    /**
     * Builds the banner AdView and replaces whatever the container held, so a second call still
     * leaves one banner. The adaptive width is in dp: a container 1080 px wide at density 2.625
     * gives (int) 411.4 = 411.
     */
    public static void loadBannerAd(CropActivity activity) {
        activity.bannerAd = new AdView(activity);
        activity.bannerAd.setAdUnitId(activity.getString(R.string.Admob_banner));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerAd);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = activity.adContainer.getWidth();
        // A width of 0 means the container has not been measured yet, so the full screen width is
        // used instead.
        if (widthPixels == 0) widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels/density);
        BannerAdSize adSize =
                BannerAdSize.forWidth(activity, adWidth);
        activity.bannerAd.setAdSize(adSize);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.params.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequest adRequest = new AdRequest(requestBuilder);
        activity.bannerAd.loadAd(adRequest);
    }

}
