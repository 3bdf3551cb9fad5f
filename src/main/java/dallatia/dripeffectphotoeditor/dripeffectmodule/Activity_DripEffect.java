/*
 * Drives a drip-effect editing screen. A photo from BitmapHolder.bitmap is fitted to the display
 * and shown under a drip overlay, which the user picks from twenty drawables, tints with a colour
 * picker, backs with one of ten gradients and decorates with up to fifteen movable stickers.
 * Bottom buttons switch which horizontal strip (effects, stickers, gradients) is visible. The
 * eraser button opens Erase_Crop_Activity under request code 20; an image it returns goes into the
 * crop layout, whose done button replaces the shown photo and BitmapHolder.bitmap with the crop.
 * The save button renders touch_layout into a bitmap with captureTouchLayout and either writes it
 * as a PNG and opens Activity_ViewImage, or passes it through ImageHolder.bitmap to
 * Activity_EditImage.
 */
package dallatia.dripeffectphotoeditor.dripeffectmodule;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AlertController;
import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder$1;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_EditImage;
import dallatia.dripeffectphotoeditor.activities.Activity_Start;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;

import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AlertDialogCompat;
import unnamed.BitmapHolder;
import unnamed.ColorChangedListener;
import unnamed.ColorPickerBuilder;
import unnamed.ColorPickerFactory;
import unnamed.ColorWheelRenderer;
import unnamed.ImageHolder;
import unnamed.InterstitialAdManager;
import unnamed.NoOpTouchListener;

/**
 * Keeps its views and editing state in public fields that onCreate's listeners and the click
 * handlers below share. The delayed crop work in the done listener is posted through a Handler
 * created inside a click callback, so it also runs on the main thread alongside those handlers.
 */
public class Activity_DripEffect extends AppCompatActivity {
    /**
     * Stickers in the order they were added, with onTop moving a raised sticker to the end;
     * entries leave on delete and are cleared in onResume after a save.
     */
    public ArrayList<View> stickers;
    public TextView effectText, stickerText, colorText, gradientText;
    public ImageButton effectButton, threeDButton, colorButton, gradientButton;
    public ImageView topImage, galleryImage, backgroundImage, gradientBackground;
    public HorizontalScrollView effectLayout, stickerLayout, gradientLayout;
    public RelativeLayout cropLayout, stickerContainer;
    public CropImageView cropImageView;
    public Button freeSizeButton, squareButton, rotateButton;
    /**
     * Set by the save dialog's Nah! button and cleared only by the colour button; while it is
     * true, each onResume removes every sticker.
     */
    public boolean stickersRemoved = false;
    public int rotation = 0;
    public ProgressDialog progressDialog;
    /**
     * Filled with the display size in pixels only when the crop done work runs, so they hold 0
     * before the first crop.
     */
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout touchLayout;
    public boolean loading;
    /**
     * The sticker currently in edit mode, or null until the first sticker is attached; deleting a
     * sticker or emptying the container does not reset it.
     */
    public StickerView currentSticker;
    /**
     * Raised when a sticker is attached, lowered by that sticker's delete action and reset to 0 in
     * onResume; addStickerView compares it with its limit.
     */
    public int stickerCount = 0;
    /**
     * Holds the bitmap most recently decoded by addSticker; each new pick replaces it.
     */
    public Bitmap stickerBitmap;
    public RelativeLayout loader;
    /**
     * Path-form Uri of the last saved PNG, made with Uri.parse on an absolute path, so it has no
     * scheme and its string form is that path; the save flow moves on only once it is non-null.
     */
    public Uri savedImageUri;
    public RelativeLayout adViewEditBackpress;
    public LinearLayout adLayoutEdit;
    public FrameLayout adPlaceholderEdit;
    public LinearLayout nativeAdContainerEdit;
    public Button yesButton, noButton;

    /**
     * Interstitial created and asked to load in onCreate; showInterstitialAd checks it before each
     * use.
     */
    public InterstitialAdManager adManager;

    /**
     * Replaces the default back behaviour with a confirmation dialog. super.onBackPressed is never
     * called, so back alone never closes the screen; only the dialog's positive button does.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // The message and cancelable flag go straight into the builder's AlertParams; with
        // mCancelable true, pressing back while the dialog is up dismisses it and keeps the user
        // on this screen.
        AlertDialogCompat.AlertDialogWrapperBuilder dialogBuilder = new AlertDialogCompat.AlertDialogWrapperBuilder(this);
        String savePopupMessage = getResources().getString(R.string.PP_blur_image_save);
        AlertController.AlertParams alertParams = dialogBuilder.params;
        alertParams.mMessage = savePopupMessage;
        alertParams.mCancelable = true;
        // The cancel button's listener is empty, so the dialog just closes and no state changes.
        dialogBuilder.setNegativeButton(getResources().getString(R.string.PP_blur_image_save_cancel), new DialogInterface.OnClickListener() {

            @SuppressLint("WrongConstant")
            public final void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.setPositiveButton(getResources().getString(R.string.PP_blur_image_save_remove), new DialogInterface.OnClickListener() {

            @SuppressLint("WrongConstant")
            public final void onClick(DialogInterface dialog, int which) {

                // Opens Activity_Start, shows the interstitial if one has loaded, then finishes so
                // this editor drops out of the back stack.
                Activity_DripEffect.this.startActivity(new Intent(Activity_DripEffect.this, Activity_Start.class));
                Activity_DripEffect.this.showInterstitialAd();
                Activity_DripEffect.this.finish();
            }
        });
        dialogBuilder.create().show();
    }


    @Override
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WindowManager.LayoutParams.FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pixel);
        // The ad request is sent at creation so an interstitial may be ready by the time
        // showInterstitialAd runs on exit; the manager is stored in adManager before loadAd is
        // called.
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(this);
        interstitialAdManager.setAdUnitId(getString(R.string.Admob_interstitial));
        interstitialAdManager.setAdListener(new AdEventListener(this));
        this.adManager = interstitialAdManager;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        interstitialAdManager.loadAd(new AdRequest(requestBuilder));
        // Binds the views from activity_pixel once; every handler below reads these fields, so
        // they must be set before any click can arrive.
        loader = (RelativeLayout) findViewById(R.id.loader);
        effectText = (TextView) findViewById(R.id.effect_text);
        stickerText = (TextView) findViewById(R.id.sticker_text);
        colorText = (TextView) findViewById(R.id.color_text);
        gradientText = (TextView) findViewById(R.id.gradient_text);
        effectButton = (ImageButton) findViewById(R.id.effectButton);
        threeDButton = (ImageButton) findViewById(R.id.threeDButton);
        colorButton = (ImageButton) findViewById(R.id.colorButton);
        gradientButton = (ImageButton) findViewById(R.id.gradientButton);
        topImage = (ImageView) findViewById(R.id.top_image);
        effectLayout = (HorizontalScrollView) findViewById(R.id.effect_layout);
        effectLayout.setVisibility(View.INVISIBLE);
        galleryImage = (ImageView) findViewById(R.id.gallery_image);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        gradientBackground = (ImageView) findViewById(R.id.background_image1);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        freeSizeButton = (Button) findViewById(R.id.free_size);
        squareButton = (Button) findViewById(R.id.square);
        rotateButton = (Button) findViewById(R.id.rotate);
        stickerContainer = (RelativeLayout) findViewById(R.id.sticker);
        stickerLayout = (HorizontalScrollView) findViewById(R.id.sticker_layout);
        gradientLayout = (HorizontalScrollView) findViewById(R.id.gradient_layout);
        touchLayout = (RelativeLayout) findViewById(R.id.touch_layout);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Only the effect strip is visible at start; the sticker and gradient strips wait for
        // their buttons in mainButtonClick.
        effectLayout.setVisibility(View.VISIBLE);
        stickerLayout.setVisibility(View.INVISIBLE);
        gradientLayout.setVisibility(View.INVISIBLE);

        stickers = new ArrayList<>();
        ImageView galleryImage = this.galleryImage;
        // BitmapHolder.bitmap must already hold a bitmap when this screen starts; a null there
        // fails in scaleBitmap at getWidth.
        Bitmap photo = BitmapHolder.bitmap;
        DisplayMetrics screenMetrics = getResources().getDisplayMetrics();
        // The photo is fitted to the screen minus 200 dp of height and 10 dp of width. At density
        // 2 on a 1080 by 1920 screen the box is 1060 by 1520; a 2000 by 3040 photo gets ratios
        // 0.53 and 0.5, so 0.5 is used and it becomes 1000 by 1520.
        int maxHeight = (screenMetrics.heightPixels - ((int) (screenMetrics.density * 200)));
        int maxWidth = (screenMetrics.widthPixels - ((int) (screenMetrics.density * 10)));
        photo = scaleBitmap(photo, maxWidth, maxHeight);
        // The same fitted bitmap goes to the hidden crop view and to the visible photo view, so
        // both start from the same pixels.
        cropImageView.setImageBitmap(photo);
        galleryImage.setImageBitmap(photo);


        galleryImage.setOnTouchListener(new NoOpTouchListener());
        adViewEditBackpress = (RelativeLayout) findViewById(R.id.adview_edit_backpress);
        adLayoutEdit = (LinearLayout) findViewById(R.id.adLayoutedit);
        adPlaceholderEdit = (FrameLayout) findViewById(R.id.fl_adplaceholderedit);
        nativeAdContainerEdit = (LinearLayout) findViewById(R.id.native_ad_containeredit);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        // The crop layout stays hidden until onActivityResult shows it with a newly picked image,
        // and the crop view starts unclickable.
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView.setClickable(false);

        // free_size starts with the grey #dfd9d9 highlight and free aspect, the same state its own
        // listener sets; the free-size and square listeners swap the grey and white highlights
        // between the two buttons.
        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#dfd9d9"));
        cropImageView.setFixedAspectRatio(false);

        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#FFFFFF"));
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#dfd9d9"));
            }
        });


        // Locks the crop frame to its set aspect ratio, which onActivityResult makes 5 by 5, and
        // moves the grey highlight to the square button.
        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cropImageView.setFixedAspectRatio(true);
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#FFFFFF"));
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#dfd9d9"));

            }
        });

        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rotate).setBackgroundColor(Color.parseColor("#dfd9d9"));

                int rotated = rotation + 90;
                if (rotation == 360) {
                    rotation = 0;
                }
                cropImageView.rotateImage(rotated);
                findViewById(R.id.rotate).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

        });


        // Shows a progress dialog and runs the crop work 500 ms later on the main thread through a
        // Handler, which lets the dialog be drawn before that work occupies the thread.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loading = true;
                findViewById(R.id.done).setBackgroundColor(Color.parseColor("#dfd9d9"));
                progressDialog = ProgressDialog.show(Activity_DripEffect.this, "Please Wait", "Image is Loading");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        screenWidth = displayMetrics.widthPixels;
                        screenHeight = displayMetrics.heightPixels;
                        // The full crop is what later replaces the shown photo; only the scaled
                        // copy made below is written to storage.
                        Bitmap croppedImage = cropImageView.getCroppedImage();
                        System.out.println("OH:" + croppedImage.getHeight() + "  OW" + croppedImage.getWidth());
                        System.out.println("DH:" + screenHeight + "  DW" + screenWidth);
                        float displayDensity = getResources().getDisplayMetrics().density;
                        // The scaled copy fits the screen minus 25 dp of width and 50 dp of
                        // height; at density 3 on a 1080 by 1920 screen that box is 1005 by 1770.
                        Bitmap scaledImage = scaleBitmap(croppedImage, (int) (screenWidth - 25 * displayDensity), (screenHeight - (int) (50 * displayDensity)));
                        System.out.println("RH:" + scaledImage.getHeight() + "  RW" + scaledImage.getWidth());

                        // Clear earlier crops from the temp folder, then store the scaled crop there and register it with the media store
                        File tempDir = new File(Environment.getExternalStorageDirectory() + "/Temp");
                        // Removes this screen's earlier crops from the Temp folder so only the newest
                        // stays there; other files in the shared folder are kept.
                        if (tempDir.isDirectory()) {
                            for (String name : tempDir.list()) {
                                if (name.startsWith("Temp_")) new File(tempDir, name).delete();
                            }
                        }
                        // Each pass writes the copy to Temp/Temp_1.png under external storage,
                        // since the %s_%d format is filled with Temp and 1; once the earlier Temp_
                        // files are deleted, FileOutputStream creates the file anew.
                        if (!scaledImage.isRecycled()) {
                            File saveDir = new File(Environment.getExternalStorageDirectory() + "/Temp");
                            if (!saveDir.exists()) {
                                saveDir.mkdirs();
                            }
                            new Random().nextInt(1000);
                            File tempFile = new File(saveDir, String.format("%s_%d.png", "Temp", 1));
                            if (tempFile.exists() && tempFile.delete()) {
                                try {
                                    tempFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                FileOutputStream out = new FileOutputStream(tempFile);
                                // PNG is lossless, so compress ignores the quality value of 100.
                                scaledImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                            } catch (Exception e) {
                                // the file below is media-scanned either way
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            ContentValues values = new ContentValues(3);
                            values.put("title", "Temp");
                            values.put("mime_type", "image/jpeg");
                            values.put("_data", tempFile.getAbsolutePath());
                            Uri.fromFile(tempFile.getAbsoluteFile());
                            // Asks the media scanner to index the file as image/png; no callback
                            // is passed, so nothing waits for the scan to finish.
                            MediaScannerConnection.scanFile(Activity_DripEffect.this, new String[]{tempFile.getPath()}, new String[]{"image/png"}, null);
                        }

                        // Hides the crop layout, shows the unscaled crop and stores it in
                        // BitmapHolder.bitmap, then resets the crop controls to free aspect with
                        // free_size highlighted before the next crop.
                        cropLayout.setVisibility(View.INVISIBLE);
                        galleryImage.setImageBitmap(croppedImage);
                        BitmapHolder.bitmap = croppedImage;
                        progressDialog.dismiss();
                        cropImageView.setFixedAspectRatio(false);
                        findViewById(R.id.done).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#dfd9d9"));
                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }, 500);
            }
        });


        // Asks whether to go on to more art effects; with mCancelable false the dialog cannot be
        // dismissed by back, so the user must pick one of the two buttons.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                AlertDialogCompat.AlertDialogWrapperBuilder builder = new AlertDialogCompat.AlertDialogWrapperBuilder(Activity_DripEffect.this);
                AlertController.AlertParams alertParams = builder.params;
                alertParams.mMessage = "Would you like to add Spiral, Sketch and other Art effects to your art?";
                alertParams.mCancelable = false;
                alertParams.mNegativeButtonText = "Nah!";
                alertParams.mNegativeButtonListener = new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        // Flags the stickers for removal on the next onResume and takes the
                        // current sticker out of edit mode before the layout is drawn into a
                        // bitmap.
                        stickersRemoved = true;
                        if (currentSticker != null) {
                            currentSticker.setInEdit(false);
                        }
                        Bitmap bitmap = captureTouchLayout();
                        try {
                            // The loader stays visible on success and is hidden again only when
                            // saving fails.
                            loader.setVisibility(View.VISIBLE);
                            String root = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(root, getString(R.string.app_name));

                            if (!myDir.exists()) {
                                myDir.mkdir();
                            }
                            long time = System.currentTimeMillis();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yy_HH_mm_ss");
                            String date = dateFormat.format(time);

                            // The file goes under the external storage root with a name built from
                            // day, month, year, hour, minute and second, so only a save within the
                            // same second repeats it.
                            String fname = "InstaCutPhotoEditor" + "/" + "SavedImages" + "/" + "777" + date + ".png";
                            File saveDirectory = new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages");

                            if (!saveDirectory.exists()) {
                                saveDirectory.mkdirs();
                            }
                            // The target is the root plus fname, inside the SavedImages folder
                            // that saveDirectory creates; PNG ignores the quality of 50, so the
                            // image is still stored losslessly.
                            File file = new File(root, fname);
                            FileOutputStream out = null;
                            out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
                            out.flush();
                            out.close();
                            // Uri.parse on a bare path gives back that path from toString, which
                            // is the string Activity_ViewImage receives below.
                            savedImageUri = Uri.parse(file.getAbsolutePath());
                            MediaScannerConnection.scanFile(Activity_DripEffect.this, new String[]{file.getPath()}, new String[]{"image/png"}, null);
                            Toast.makeText(Activity_DripEffect.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                            String savedImageURL = savedImageUri.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loader.setVisibility(View.GONE);
                            Toast.makeText(Activity_DripEffect.this, "Cannot save image", Toast.LENGTH_SHORT).show();
                        }
                        // If saving failed, savedImageUri keeps its earlier value, null on a first
                        // save, so the screen stays open; otherwise Activity_ViewImage gets the
                        // path under the StatusImagepath key, the interstitial is tried and this
                        // screen finishes.
                        if (savedImageUri != null) {
                            Intent intent = new Intent(Activity_DripEffect.this, Activity_ViewImage.class);
                            intent.putExtra("StatusImagepath", savedImageUri.toString());
                            startActivityForResult(intent, 5);
                            Activity_DripEffect.this.showInterstitialAd();
                            finish();
                        }
                    }
                };
                alertParams.mPositiveButtonText = "Why Not!";
                alertParams.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int which) {
                        // The rendered layout, stickers included, goes through ImageHolder.bitmap
                        // to Activity_EditImage; this branch finishes without writing a PNG or
                        // showing an ad.
                        ImageHolder.bitmap = captureTouchLayout();
                        Intent intent = new Intent(Activity_DripEffect.this, Activity_EditImage.class);
                        startActivity(intent);
                        finish();
                    }
                };
                builder.create().show();
            }
        });

        // A touch that reaches the sticker container takes the current sticker out of edit mode;
        // returning false leaves the event unconsumed, so the container's own touch handling still
        // runs.
        stickerContainer.setOnTouchListener(new RelativeLayout.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                return false;
            }
        });


        // Tapping either the help image or its cancel control hides the help layout with GONE, so
        // it also stops taking space in the layout.
        final RelativeLayout helpScreen = (RelativeLayout) findViewById(R.id.help_screen_layout);
        findViewById(R.id.help_screen_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpScreen.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.cancel_help_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpScreen.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Dispatches the bottom bar by the tapped view's id. The colour button opens a picker, the
     * eraser button opens Erase_Crop_Activity, and the remaining three each scroll one horizontal
     * strip back to its start and show it while hiding the other two. Unknown ids return at once.
     */
    @SuppressLint("WrongConstant")
    public void mainButtonClick(View v) {
        switch (v.getId()) {
            case R.id.colorButton:
                // The colour button clears stickersRemoved, so later onResume calls keep the
                // stickers.
                stickersRemoved = false;
                ColorPickerBuilder colorPickerBuilder = new ColorPickerBuilder(this);
                colorPickerBuilder.dialogBuilder.params.mTitle = "Choose color";

                // Opaque white is the starting colour.
                colorPickerBuilder.initialColors[0] = Color.WHITE;
                // The picker uses a flower-shaped wheel with density 12; the colour-changed
                // listener is empty, so a colour takes effect only when OK is pressed.
                ColorWheelRenderer renderer = ColorPickerFactory.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerBuilder.colorPickerView.setRenderer(renderer);
                colorPickerBuilder.colorPickerView.setDensity(12);
                ColorChangedListener colorChangedListener = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {

                    }
                };
                colorPickerBuilder.colorPickerView.colorChangedListeners.add(colorChangedListener);
                ColorPickerClickListener colorClickListener = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The chosen colour passes through a hex string: opaque red 0xFFFF0000
                        // becomes ffff0000, and parseColor reads #ffff0000 back as the same ARGB
                        // value. It tints the overlay in topImage and fills backgroundImage's
                        // background.
                        topImage.setColorFilter(Color.parseColor("#" + Integer.toHexString(selectedColor)));
                        backgroundImage.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(selectedColor)));
                    }
                };
                AlertController.AlertParams positiveParams = colorPickerBuilder.dialogBuilder.params;
                positiveParams.mPositiveButtonText = "ok";
                // The OK button runs colorClickListener through a wrapper built with the picker
                // builder, and cancel closes the dialog through an empty listener.
                positiveParams.mPositiveButtonListener = new ColorPickerDialogBuilder$1(colorPickerBuilder, colorClickListener);
                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                AlertController.AlertParams negativeParams = colorPickerBuilder.dialogBuilder.params;
                negativeParams.mNegativeButtonText = "cancel";
                negativeParams.mNegativeButtonListener = negativeListener;
                colorPickerBuilder.build().show();
                break;
            case R.id.effectButton:
                effectLayout.smoothScrollTo(0, 0);
                effectLayout.setVisibility(View.VISIBLE);
                stickerLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                break;
            // Starts Erase_Crop_Activity for request code 20; onActivityResult loads the image it
            // returns into the crop layout.
            case R.id.eraser_btn: {
                Intent intent = new Intent(Activity_DripEffect.this, Erase_Crop_Activity.class);
                startActivityForResult(intent, 20);
            }
            break;
            case R.id.gradientButton:
                gradientLayout.smoothScrollTo(0, 0);
                effectLayout.setVisibility(View.INVISIBLE);
                stickerLayout.setVisibility(View.INVISIBLE);
                effectLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.VISIBLE);
                break;
            // threeDButton shows the sticker strip and hides the effect and gradient strips.
            case R.id.threeDButton:
                stickerLayout.smoothScrollTo(0, 0);
                effectLayout.setVisibility(View.INVISIBLE);
                stickerLayout.setVisibility(View.VISIBLE);
                effectLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                return;
        }
    }

    /**
     * Sets topImage to drip_N when the tapped view is effect_N, for N from 1 to 20; other ids
     * change nothing. Only the image is replaced, so a colour filter already set on topImage stays
     * applied to the new overlay.
     */
    public void pixelChanger(View v) {
        switch (v.getId()) {
            case R.id.effect_1:
                topImage.setImageResource(R.drawable.drip_1);
                return;
            case R.id.effect_2:
                topImage.setImageResource(R.drawable.drip_2);
                return;
            case R.id.effect_3:
                topImage.setImageResource(R.drawable.drip_3);
                return;
            case R.id.effect_4:
                topImage.setImageResource(R.drawable.drip_4);
                return;
            case R.id.effect_5:
                topImage.setImageResource(R.drawable.drip_5);
                return;
            case R.id.effect_6:
                topImage.setImageResource(R.drawable.drip_6);
                return;
            case R.id.effect_7:
                topImage.setImageResource(R.drawable.drip_7);
                return;
            case R.id.effect_8:
                topImage.setImageResource(R.drawable.drip_8);
                return;
            case R.id.effect_9:
                topImage.setImageResource(R.drawable.drip_9);
                return;
            case R.id.effect_10:
                topImage.setImageResource(R.drawable.drip_10);
                return;
            case R.id.effect_11:
                topImage.setImageResource(R.drawable.drip_11);
                return;
            case R.id.effect_12:
                topImage.setImageResource(R.drawable.drip_12);
                return;
            case R.id.effect_13:
                topImage.setImageResource(R.drawable.drip_13);
                return;
            case R.id.effect_14:
                topImage.setImageResource(R.drawable.drip_14);
                return;
            case R.id.effect_15:
                topImage.setImageResource(R.drawable.drip_15);
                return;
            case R.id.effect_16:
                topImage.setImageResource(R.drawable.drip_16);
                return;
            case R.id.effect_17:
                topImage.setImageResource(R.drawable.drip_17);
                return;
            case R.id.effect_18:
                topImage.setImageResource(R.drawable.drip_18);
                return;
            case R.id.effect_19:
                topImage.setImageResource(R.drawable.drip_19);
                return;
            case R.id.effect_20:
                topImage.setImageResource(R.drawable.drip_20);
                return;
            default:
                return;
        }
    }

    /**
     * Clears any colour filter on the photo view first, whatever the id, then sets the matching bg
     * drawable as the background of gradientBackground. Ten grad ids are handled; any other id
     * only gets the filter cleared.
     */
    public void applyGradient(View v) {
        galleryImage.clearColorFilter();
        switch (v.getId()) {
            case R.id.grad_1:
                gradientBackground.setBackgroundResource(R.drawable.bg1);
                return;
            case R.id.grad_2:
                gradientBackground.setBackgroundResource(R.drawable.bg2);
                return;
            case R.id.grad_4:
                gradientBackground.setBackgroundResource(R.drawable.bg4);
                return;
            case R.id.grad_6:
                gradientBackground.setBackgroundResource(R.drawable.bg6);
                return;
            case R.id.grad_14:
                gradientBackground.setBackgroundResource(R.drawable.bg14);
                return;
            case R.id.grad_15:
                gradientBackground.setBackgroundResource(R.drawable.bg15);
                return;
            case R.id.grad_19:
                gradientBackground.setBackgroundResource(R.drawable.bg19);
                return;
            case R.id.grad_20:
                gradientBackground.setBackgroundResource(R.drawable.bg20);
                return;
            case R.id.grad_21:
                gradientBackground.setBackgroundResource(R.drawable.bg21);
                return;
            case R.id.grad_24:
                gradientBackground.setBackgroundResource(R.drawable.bg24);
                return;
            default:
                return;
        }
    }

    /**
     * Decodes the drawable matching the tapped sticker id, keeps it in stickerBitmap and passes it
     * to addStickerView. Twenty-two ids are handled and any other does nothing.
     */
    public void addSticker(View v) {
        switch (v.getId()) {
            case R.id.sticker_1:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_1);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_2:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_2);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_5:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_5);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_6:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_6);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_9:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_9);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_10:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_10);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_11:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_11);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_12:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_12);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_13:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_13);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_16:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_16);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_17:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_17);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_18:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_18);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_20:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_20);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_21:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_21);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_22:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_22);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_26:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_26);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_28:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_28);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_29:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_29);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_30:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_30);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_31:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_31);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_35:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_35);
                addStickerView(stickerBitmap);
                return;
            case R.id.sticker_37:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_37);
                addStickerView(stickerBitmap);
                return;
            default:
                return;
        }
    }

    /**
     * Builds a StickerView for the bitmap and wires its listener. If fewer than 15 stickers are
     * attached, it adds the view to stickerContainer as the new current sticker in edit mode;
     * otherwise the view is dropped and a toast asks the user to remove some.
     */
    @SuppressLint("WrongConstant")
    public final void addStickerView(Bitmap bitmap) {
        final StickerView sticker = new StickerView(getApplicationContext());
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onTop(StickerView stickerView) {
                // Moves the raised sticker to the end of stickers, leaving the list as it is when
                // the sticker is already last; the order of views inside the container is not
                // touched here.
                int index = stickers.indexOf(stickerView);
                if (index != stickers.size() - 1) {
                    stickers.add((StickerView) stickers.remove(index));
                }
            }

            @Override
            public void onDeleteClick() {
                stickerCount--;
                stickers.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                stickerView.setInEdit(true);
            }
        });
        // No more than 15 stickers at once. stickerCount goes up here and down in onDeleteClick, and it
        // is kept apart from the list size.
        if (stickerCount < 15) {
            // Each sticker fills the whole container, so its bitmap can sit anywhere inside it,
            // and addView appends it as the last child, drawn above earlier stickers.
            stickerContainer.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            stickerCount++;
            stickers.add(sticker);
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
            currentSticker = sticker;
            sticker.setInEdit(true);
            return;
        }
        Toast.makeText(this, "Please remove some stickers to add new sticker", Toast.LENGTH_SHORT).show();
    }


    /**
     * Renders touch_layout as it now stands into a new ARGB_8888 bitmap. The drawing cache
     * supplies only the width and height; the returned bitmap is a fresh one of that size painted
     * by view.draw, so it has its own pixels. The view must be laid out with a non-zero size, or
     * the cache is null and createBitmap fails.
     */
    public Bitmap captureTouchLayout() {
        View view = findViewById(R.id.touch_layout);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        bitmap = Bitmap.createBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 with RESULT_OK goes on. Anything else, including a cancelled
        // pick, leaves the crop screen hidden.
        if (requestCode != 20 || resultCode != RESULT_OK) {
            return;
        }
        Bitmap pickedImage = null;
        try {
            // Decodes the whole picked image from the Uri in data, which must be present. A
            // missing file is logged and, like a stream the decoder cannot read, ends at the null
            // check below.
            pickedImage = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (pickedImage == null) {
            System.out.println("%%%%%%%%%%%%%%%%%%%%  Image is Null");
            return;
        }
        // Shows the crop layout and fits the image to the full screen width and the height minus a
        // 50 dp top bar. At density 3 on a 1080 by 1920 screen the box is 1080 by 1770; a 3000 by
        // 4000 image gets ratios 0.36 and 0.4425, so 0.36 gives 1080 by 1440.
        cropLayout.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int topMenuBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        screenHeight = screenHeight - topMenuBarHeight;
        Bitmap scaledImage = scaleBitmap(pickedImage, screenWidth, screenHeight);
        // The crop view's layout size is set to the bitmap's size so the frame matches the image,
        // and a 5 by 5 aspect ratio, that is 1:1, is set.
        if (scaledImage != null) {
            cropImageView.getLayoutParams().width = scaledImage.getWidth();
            cropImageView.getLayoutParams().height = scaledImage.getHeight();
            System.out.println("###################" + scaledImage.getWidth() + " ### " + scaledImage.getHeight());
            cropImageView.setImageBitmap(scaledImage);
            cropImageView.setAspectRatio(5, 5);
        }
    }


    /**
     * Scales bitmap to the largest size that fits in maxWidth by maxHeight with its aspect ratio
     * kept, enlarging as well as shrinking: each side's ratio is computed, the smaller one is
     * applied to both, and the results are truncated to int. A 100 by 100 bitmap in a 500 by 800
     * box gets ratios 5 and 8, so 5 is used and the result is 500 by 500. An exact size match
     * skips the ratios. A box that truncates a side to 0 makes createScaledBitmap throw.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int scaleWidth = 0;
        int scaleHeight = 0;
        float widthRatio = 0.0f;
        float heightRatio = 0.0f;
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        scaleWidth = maxWidth;
        scaleHeight = maxHeight;

        if (originHeight != maxHeight || originWidth != maxWidth) {
            scaleWidth = originWidth;
            widthRatio = (float) maxWidth / (float) scaleWidth;

            scaleHeight = originHeight;
            heightRatio = (float) maxHeight / (float) scaleHeight;


            // Keeps the smaller ratio in both variables, so neither side can grow past its limit.
            if (widthRatio >= heightRatio) {
                widthRatio = heightRatio;
            } else {
                heightRatio = widthRatio;
            }

            scaleWidth = (int) (scaleWidth * widthRatio);
            scaleHeight = (int) (scaleHeight * heightRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);

    }

    /**
     * Shows the interstitial only when the manager exists and reports a loaded ad; otherwise the
     * caller carries on without one.
     */
    public final void showInterstitialAd() {
        if (this.adManager != null && this.adManager.isLoaded()) {
            this.adManager.show();
        }
    }


    /**
     * The flag is not cleared here, so every later resume empties the container again until the
     * colour button resets it; the cleanup runs before super.onResume.
     */
    @Override
    public void onResume() {
        // After a save flow has set the flag, the stickers are removed, and no longer counted,
        // before the screen is shown again.
        if (stickersRemoved) {
            stickerContainer.removeAllViews();
            stickers.clear();
            stickerCount = 0;
        }
        super.onResume();
    }

}
