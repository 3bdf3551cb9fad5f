/*
 * Runs the photo editing screen: onCreate looks up the layout's views, hides or shows tool panels
 * on button taps, and hands each seek bar and the sticker grid to a listener object built with
 * this activity. The static bitmap helpers return a new bitmap and leave the source as it is.
 * Colour matrices cover warmth, brightness, contrast and saturation, RenderScript does sharpening,
 * and a per-pixel loop rotates hue. GPU filters all pass through one shared static GPUImage.
 * Background tasks render the filter thumbnails and apply a chosen filter to three image layers,
 * and stickers are capped at 15. Saving and the tilt-shift modes both grab saveLayout's drawing
 * cache after the active sticker leaves edit mode.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore.Images.Media;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.blureffects.TiltShiftActivity;
import dallatia.dripeffectphotoeditor.dripeffectmodule.StickerView;
import dallatia.dripeffectphotoeditor.utils.CustomBrush;
import dallatia.dripeffectphotoeditor.utils.ImageCutter;

import unnamed.AdRequest;
import unnamed.AlertDialogCompat;
import unnamed.BlurSeekListener;
import unnamed.BrightnessSeekListener;
import unnamed.ColorChangeListener;
import unnamed.ContrastSeekListener;
import unnamed.EmbossFilter;
import unnamed.FilterApplyRunnable;
import unnamed.FilterBase;
import unnamed.FilterPreviewAdapter;
import unnamed.FrameAdapter;
import unnamed.GrayscaleFilter;
import unnamed.GpuRunQueue;
import unnamed.HighlightSeekListener;
import unnamed.ImageHolder;
import unnamed.ImageLoaderCompat;
import unnamed.ImageTouchListener;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialListener;
import unnamed.InvertFilter;
import unnamed.ItemClickListener;
import unnamed.MonochromeFilter;
import unnamed.PixelateFilter;
import unnamed.PostLayoutRunnable;
import unnamed.RotationFilter;
import unnamed.SaturationFilter;
import unnamed.SaturationSeekListener;
import unnamed.SepiaFilter;
import unnamed.SharpenFilter;
import unnamed.SharpenSeekListener;
import unnamed.ShadowSeekListener;
import unnamed.SketchSeekListener;
import unnamed.SketchTouchListener;
import unnamed.SmoothingFilter;
import unnamed.SpiralAdapter;
import unnamed.StickerGridAdapter;
import unnamed.TintSeekListener;
import unnamed.ToonFilter;
import unnamed.VignetteFilter;
import unnamed.WarmthSeekListener;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Lint's WrongConstant check is turned off for the whole class, which covers the many int
 * constants passed to setVisibility, Toast and the layout managers below.
 */
@SuppressLint({"WrongConstant"})
public class Activity_EditImage extends AppCompatActivity {
    // Static, so other classes can read them without a reference to the activity; both stay 0
    // until something assigns them.
    public static int scaledBitmapWidth=0, scaledBitmapHeight=0;
    // Static so helper classes can reach these views directly; backSpiralView gets an
    // ImageTouchListener in onCreate.
    public static ImageView backSpiralView,frontSpiralView;
    // One GPUImage for the whole process. onCreate creates it with this activity, and
    // applyGpuFilter creates it again only if it is still null. Every thumbnail and filter preview
    // renders through this one instance.
    public static GPUImage gpuImage;
    public static Bitmap cameraBitmap;
    public static ArrayList<PointF> touchPoints = new ArrayList<>();
    // Filled by FilterThumbnailTask in a fixed order. Position i here matches position i in
    // filterThumbnails, and FilterPreviewTask takes an index into this list.
    public static ArrayList<FilterBase> filterEffects = new ArrayList<>();
    // Holds one preview bitmap per entry of filterEffects, at the same index, and is handed to
    // FilterPreviewAdapter.
    public static ArrayList<Bitmap> filterThumbnails = new ArrayList<>();
    // These three layers are static so helper classes can set their images. maskView shows
    // baseBitmap, and originalBackView gets the filtered sourceBitmap from FilterPreviewTask.
    public static ImageView maskView, originalBackView, frameBackView;
    public GPUImage localGpuImage;
    public String[] toolNames;
    // previewBitmap is taken from saveLayout's drawing cache by the sketch button. processedBitmap
    // is the captured layout that SaveImageAsync writes out.
    public Bitmap previewBitmap, processedBitmap;

    public ImageCutter imageCutter;
    public SeekBar sharpenSeekBar, tintSeekBar, saturationSeekBar, brightnessSeekBar, contrastSeekBar, warmthSeekBar, blurSeekBar, sketchSeekBar, shadowSeekBar, highlightSeekBar;
    public CustomBrush brushView;
    public ColorSeekBar colorSlider;
    public ImageView textureView, textureNoneView, texture1View, texture2View, texture3View, texture4View, texture5View, texture6View, blurryView, sketchView,backView;
    public FilterPreviewAdapter filterAdapter;
    public FrameAdapter frameAdapter;
    public SpiralAdapter spiralAdapter;
    public Button brightnessButton, contrastButton, saturationButton, sharpenButton, tintButton, warmthButton, blurButton, highlightButton, shadowButton,rightButton,leftButton,horizontalButton,verticalButton,rectModeButton,circleModeButton;
    public Button spiralButton, sketchButton, sketchNoneButton, sketch1Button, bgImageButton, bgColorButton, filterButton, textureButton, framesButton, fxButton, stickerButton, textButton, toolsButton,backgroundButton;
    public FrameLayout stickerFrame;
    public RecyclerView filterRecycler, frameRecycler, spiralRecycler;
    public GridView stickerGrid;
    public LinearLayout toolsLayout,spiralLayout,stickerGridLayout, sketchLayout, textureLayout, blurLayout, filterLayout, framesLayout, fxLayout, bgLayout,tiltShiftLayout;
    // baseBitmap is the image shown in maskView; picking a background colour replaces it with a
    // recoloured copy. scaledBitmap is the screen-width copy made for the sketch layer.
    public Bitmap baseBitmap, scaledBitmap;
    public RelativeLayout  controlsLayout,mainLayout,loaderLayout,topLayout;
    // FilterPreviewTask reads sourceBitmap as the input for both the original and the blurred back
    // layers.
    public Bitmap sourceBitmap, maskBitmap;
    // stickerCount counts the stickers currently in stickerFrame. addStickerView raises it and
    // onDeleteClick lowers it, and new stickers are refused once it reaches 15.
    public int screenWidth, screenHeight, displayWidth, currentIndex, stickerCount = 0;
    // Passed to applyGpuFilter by both background tasks. That method only uses the context when
    // gpuImage is null, and onCreate has already set gpuImage.
    public Context appContext;
    public String logTag = "EDIT_AC";
    // Loaded in onCreate; it is shown only when the user confirms leaving in showSaveDialog and
    // the ad has finished loading.
    public InterstitialAdManager adManager;
    public ImageView saveView;
    public LinearLayout saveLayout;
    public Button tiltShiftButton;

    // The fourth column of a ColorMatrix row multiplies the alpha channel. For an opaque pixel
    // (alpha 255) with level 2, this adds about 51 to red, 25.5 to green and 12.75 to blue, with
    // results clamped at 255. Fully transparent pixels get nothing added because their alpha is 0.
    public static Bitmap applyWarmth(Bitmap src, float level) {

        float[] colorTransform = new float[]{
                1, 0, 0, level / 10, 0,
                0, 1, 0, level / 20, 0,
                0, 0, 1, level / 40, 0,
                0, 0, 0, 1, 0};

        ColorMatrix colorMatrix = new ColorMatrix(colorTransform);
        // The output has the source's size and config and starts empty; drawing through the
        // filtered paint fills it, so src itself is never changed.
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);

        return resultBitmap;
    }

    // Every pixel that differs from the kept colour keepColor is painted with newColor
    public Bitmap replaceColor(Bitmap src, int keepColor, int newColor) {
        // A null source gives a null result instead of an exception, so the caller's baseBitmap
        // simply stays null.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // getPixels fills one ARGB int per pixel in row-major order, so the array length must be
        // exactly width times height.
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int index = 0; index < pixels.length; index++) {
            // The comparison is on the whole ARGB int. A pixel with alpha 0 but non-zero colour
            // bits therefore does not equal a fully transparent keepColor, and it gets painted
            // too.
            if (pixels[index] != keepColor) {
                pixels[index] = newColor;
            }
        }
        // A fresh bitmap is built and returned. The caller must assign it (as the colour dialog
        // does with baseBitmap) for the change to show.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, src.getConfig());
        resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return resultBitmap;
    }


    // Adds level to red, green and blue on the 0 to 255 scale and leaves alpha alone. For example,
    // level 40 turns (100, 200, 250) into (140, 240, 255), because the last channel clamps at 255.
    public static Bitmap applyBrightnessLevel(Bitmap src, int level) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, level,
                0, 1, 0, 0, level,
                0, 0, 1, 0, level,
                0, 0, 0, 1, 0});
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);

        return resultBitmap;
    }

    public static Bitmap applyContrast(Bitmap src, float contrast) {
        // The contrast value is divided by 10 and used as a multiplier for each colour channel,
        // and the last column then adds 1. For example, contrast 15 gives 1.5, so a channel of 100
        // becomes 151, while contrast 10 leaves channels unchanged apart from that +1.
        float contrastScaled = contrast / 10.0f;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrastScaled, 0, 0, 0, 1,
                0, contrastScaled, 0, 0, 1,
                0, 0, contrastScaled, 0, 1,
                0, 0, 0, 1, 0});
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);

        return resultBitmap;
    }

    // The kernel has eight neighbour weights of -0.6 and a centre of 5 + level/100, so its weights
    // sum to 0.2 + level/100. At level 80 the sum is 1.0, and flat areas keep their brightness
    // while edges are boosted; at level 0 flat areas drop to 20 percent.
    public Bitmap applySharpen(Bitmap bitmap, float level) {
        Bitmap resultBitmap;
        float sharpenScaled = 5 + (level / 100.0f);
        float[] filterMatrix = {-0.6f, -0.6f, -0.6f, -0.6f,
                sharpenScaled,
                -0.6f, -0.6f, -0.6f, -0.6f};
        // A new RenderScript context is created on each call and destroyed before returning, so no
        // script state carries over between calls.
        RenderScript renderScript = RenderScript.create(this);

        // The output is always ARGB_8888 whatever the input's config, matching the U8_4 element
        // (four 8-bit channels) given to the convolution.
        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        ScriptIntrinsicConvolve3x3 convolution;
        Allocation allocationInput = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation allocationOutput = Allocation.createFromBitmap(renderScript, resultBitmap);

        convolution = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8_4(renderScript));
        convolution.setInput(allocationInput);
        convolution.setCoefficients(filterMatrix);
        // forEach runs the kernel over every output cell, reading the 3x3 neighbourhood around the
        // same position in the input allocation.
        convolution.forEach(allocationOutput);

        // The result lives in the output allocation until copyTo writes it back into
        // resultBitmap's pixels, which is where the Java side reads it.
        allocationOutput.copyTo(resultBitmap);

        renderScript.destroy();

        return resultBitmap;
    }

    // setSaturation overwrites every entry of the matrix, so the values passed to the constructor
    // have no effect on the result. Only level matters: 0 gives greyscale (the sketch button uses
    // this), 1 keeps the colours, and values above 1 strengthen them.
    public static Bitmap applySaturation(Bitmap src, float level) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, 1,
                0, 1, 0, 0, 1,
                0, 0, 1, 0, 1,
                0, 0, 0, 1, 0});
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);

        colorMatrix.setSaturation(level);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);
        return resultBitmap;
    }

    // Rotates hue with integer fixed-point maths. Sine and cosine are scaled by 256 and each pixel
    // is split into luma and colour differences. Alpha is dropped and every output pixel is made
    // opaque before black is turned transparent.
    public Bitmap applyHueRotation(Bitmap src, int hue) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // Converts degrees to radians. For hue 90, sin comes out as 255 and cos as 0, so the two
        // colour-difference axes swap with a sign change. For hue 0, cos is 256 and sin is 0,
        // which leaves colours unchanged apart from integer rounding.
        double theta = hue * 3.14159 / 180.0;
        int sin = (int) (Math.sin(theta) * 256.0);
        int cos = (int) (Math.cos(theta) * 256.0);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Pixels are stored row after row, so row i and column j sit at i * width + j.
                int index = i * width + j;
                // Only the RGB bytes are extracted here; alpha is not read, and the pixel written
                // back below always has alpha 0xff.
                int r = (pixels[index] >> 16) & 0xff;
                int g = (pixels[index] >> 8) & 0xff;
                int b = pixels[index] & 0xff;
// Split the pixel into luma and colour difference parts
                int ry = (70 * r - 59 * g - 11 * b) / 100;
                int gy = (-30 * r + 41 * g - 11 * b) / 100;
                int by = (-30 * r - 59 * g + 89 * b) / 100;
                int y = (30 * r + 59 * g + 11 * b) / 100;
// Rotate the colour difference parts by the hue angle
                int ryy = (cos * ry + sin * by) / 256;
                int byy = (by * cos - ry * sin) / 256;
                // The three colour differences are tied together by the luma weights: 0.30 ry +
                // 0.59 gy + 0.11 by = 0. Solving for gy gives about -0.51 ry - 0.19 by, so green's
                // difference is derived from the two rotated ones.
                int gyy = (-51 * ryy - 19 * byy) / 100;
                int rx = ryy + y;
                int gx = gyy + y;
                int bx = y + byy;
// Clamp the values at 0 and 255
                r = rx > 255 ? 255 : (rx < 0 ? 0 : rx);
                g = gx > 255 ? 255 : (gx < 0 ? 0 : gx);
                b = bx > 255 ? 255 : (bx < 0 ? 0 : bx);
                pixels[index] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        // Opaque black becomes transparent
        for (int index = 0; index < pixels.length; index++) {
            // A fully transparent black source pixel has r, g and b all 0, so it comes out as
            // opaque black and then turns back into transparent here. Any pixel whose rotated
            // channels all clamp to 0 ends up transparent too.
            pixels[index] = pixels[index] == Color.BLACK ? Color.TRANSPARENT : pixels[index];
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, src.getConfig());
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // Static, and reached from the background threads of both tasks. It stores the filter on the
    // shared GPUImage and queues a FilterApplyRunnable on that instance's renderer. It then
    // requests a render and returns a new bitmap with the filter applied.
    public static Bitmap applyGpuFilter(Context context, Bitmap bitmap, FilterBase filter) {
        if (gpuImage == null) {
            // The application context is used here so that a lazily created instance is not tied
            // to any one activity.
            gpuImage = new GPUImage(context.getApplicationContext());
        }
        // Queue the filter change on the renderer, then render
        gpuImage.filter = filter;
        GpuRunQueue renderer = gpuImage.renderer;
        renderer.runOnDraw(new FilterApplyRunnable(renderer, filter));
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On RESULT_OK, request 13 returns an image as bytes in the
        // "byteArray" extra. It is decoded and added as a new sticker, subject to the 15-sticker
        // cap.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // Request 13 comes from the text dialog, which starts Activity_Text. The decoded
            // bitmap goes straight into addStickerView, which either adds it or shows the limit
            // toast.
            this.capturedBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(intent.getByteArrayExtra("byteArray")));
            addStickerView(this.capturedBitmap);
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // Request 1 comes from the background-image picker. The picked image is
                    // decoded at full size from the content resolver, then loaded into blurryView
                    // with a blur radius of 25.
                    this.pickedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(intent.getData()));
                    ImageLoaderCompat.ImageRequestBuilder imageRequestBuilder = ImageLoaderCompat.with(this);
                    imageRequestBuilder.options.blurRadius = 25;
                    imageRequestBuilder.from(this.pickedBitmap).into(blurryView);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        }
        // The superclass call comes after the handling above, and every other request code goes
        // straight to it.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // Holds the last image decoded from the gallery picker (request 1).
    public Bitmap pickedBitmap;

    // Holds the last image decoded from the text screen's byte array (request 13).
    public Bitmap capturedBitmap;

    @Override
    public void onBackPressed() {
        showSaveDialog();
    }

    // The dialog can be cancelled. The negative button only closes it, while the positive button
    // leaves for Activity_Start and shows the interstitial if it is loaded.
    public void showSaveDialog() {

        AlertDialogCompat.AlertDialogWrapperBuilder builder = new AlertDialogCompat.AlertDialogWrapperBuilder(this);
        String msg = getResources().getString(R.string.PP_blur_image_save);
        builder.params.mMessage = msg;
        builder.params.mCancelable = true;
        builder.setNegativeButton(getResources().getString(R.string.PP_blur_image_save_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.PP_blur_image_save_remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Activity_Start is launched while this activity is still alive, then the ad is
                // shown if it is ready, and finish() runs last.
                startActivity(new Intent(Activity_EditImage.this, Activity_Start.class));
                if (adManager != null && adManager.isLoaded()) {
                    adManager.show();
                }

                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        // The interstitial gets its unit id and listener before loadAd is called, so it is ready
        // by the time showSaveDialog might show it.
        InterstitialAdManager interstitialAd = new InterstitialAdManager(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        interstitialAd.setAdListener(new InterstitialListener(this));
        adManager = interstitialAd;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(new AdRequest(requestBuilder));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The builder has no detections enabled, so this installs an empty VM policy for the
        // process and replaces whatever VM policy was set before.
        StrictMode.setVmPolicy(builder.build());
        // Created before any task runs, so applyGpuFilter finds gpuImage already set and never
        // needs appContext to create it.
        gpuImage = new GPUImage(this);
        // Each cast must match the view type declared in activity_edit; a mismatch throws
        // ClassCastException here, while the screen is being created.
        loaderLayout = (RelativeLayout) findViewById(R.id.loader);
        brightnessButton = (Button) findViewById(R.id.brighness);
        contrastButton = (Button) findViewById(R.id.contrast);
        saturationButton = (Button) findViewById(R.id.saturation);
        warmthButton = (Button) findViewById(R.id.warmth);
        sharpenButton = (Button) findViewById(R.id.sharpen);
        tintButton = (Button) findViewById(R.id.tint);
        frameBackView = (ImageView) findViewById(R.id.imgFrameBack);
        saturationSeekBar = (SeekBar) findViewById(R.id.seekbarSatration);
        warmthSeekBar = (SeekBar) findViewById(R.id.seekbarWarmth);
        sharpenSeekBar = (SeekBar) findViewById(R.id.seekbarSharpen);
        tintSeekBar = (SeekBar) findViewById(R.id.seekbarTint);
        originalBackView = (ImageView) findViewById(R.id.imageOriginalBack);
        maskView = (ImageView) findViewById(R.id.imageMask);
        mainLayout = (RelativeLayout) findViewById(R.id.relativelayout);
        toolsLayout=(LinearLayout)findViewById(R.id.llTools);
        spiralButton=(Button)findViewById(R.id.spiral);
        toolsButton=(Button)findViewById(R.id.tools);
        leftButton=(Button) findViewById(R.id.left);
        rightButton=(Button) findViewById(R.id.right);
        horizontalButton=(Button) findViewById(R.id.horizontal);
        verticalButton=(Button)  findViewById(R.id.vertical);
        frontSpiralView=(ImageView) findViewById(R.id.front_spiral);
        backSpiralView=(ImageView) findViewById(R.id.back_spiral);
        brushView=(CustomBrush) findViewById(R.id.brushview);
        spiralLayout=(LinearLayout) findViewById(R.id.llspiral);
        stickerFrame=(FrameLayout) findViewById(R.id.frame);
        stickerGridLayout=(LinearLayout)findViewById(R.id.llStickerGridview);
        blurryView=(ImageView) findViewById(R.id.imgviewblurry);
        stickerGrid=(GridView) findViewById(R.id.gridview);
        stickerButton=(Button) findViewById(R.id.sticker);
        topLayout=(RelativeLayout)  findViewById(R.id.rltop);
        textButton=(Button)  findViewById(R.id.text);
        sketchView=(ImageView) findViewById(R.id.sketch);
        sketchSeekBar=(SeekBar)  findViewById(R.id.seekbar);
        sketchLayout=(LinearLayout)  findViewById(R.id.llsketch);
        sketchButton=(Button)  findViewById(R.id.btnsketch);
        sketchNoneButton=(Button)  findViewById(R.id.sketchnone);
        sketch1Button=(Button) findViewById(R.id.sketch1);
        bgLayout=(LinearLayout) findViewById(R.id.llBG);
        bgImageButton=(Button)  findViewById(R.id.BGimage);
        bgColorButton=(Button)  findViewById(R.id.BGcolor);
        backgroundButton=(Button)  findViewById(R.id.background);
        textureView=(ImageView) findViewById(R.id.imgTexture);
        textureNoneView=(ImageView)  findViewById(R.id.texturenone);
        texture1View=(ImageView)  findViewById(R.id.texture1);
        texture2View=(ImageView) findViewById(R.id.texture2);
        texture3View=(ImageView)  findViewById(R.id.texture3);
        texture4View=(ImageView)  findViewById(R.id.texture4);
        texture5View=(ImageView)  findViewById(R.id.texture5);
        texture6View=(ImageView) findViewById(R.id.texture6);
        textureLayout=(LinearLayout) findViewById(R.id.lltexture);
        textureButton=(Button)  findViewById(R.id.texture);
        blurLayout=(LinearLayout)  findViewById(R.id.llblur);
        blurSeekBar=(SeekBar)  findViewById(R.id.seekbarBlur);
        blurButton=(Button)  findViewById(R.id.blur);
        fxLayout=(LinearLayout)  findViewById(R.id.llfx);
        fxButton=(Button)  findViewById(R.id.fx);
        filterRecycler=(RecyclerView)  findViewById(R.id.recyclerFxFilter);
        frameRecycler=(RecyclerView)   findViewById(R.id.recyclerframes);
        spiralRecycler=(RecyclerView) findViewById(R.id.recyclerspiral);
        colorSlider=(ColorSeekBar) findViewById(R.id.colorSlider);
        filterButton=(Button)  findViewById(R.id.filter);
        filterLayout=(LinearLayout) findViewById(R.id.llfilter);
        brightnessSeekBar=(SeekBar)  findViewById(R.id.seekbarBrightness);
        contrastSeekBar=(SeekBar) findViewById(R.id.seekbarContrast);
        framesButton=(Button) findViewById(R.id.frames);
        framesLayout=(LinearLayout) findViewById(R.id.llframes);
        highlightButton=(Button) findViewById(R.id.highlight);
        shadowButton=(Button)  findViewById(R.id.shadow);
        highlightSeekBar=(SeekBar) findViewById(R.id.seekbarHighlight);
        shadowSeekBar=(SeekBar)  findViewById(R.id.seekbarshadow);
        saveView=(ImageView) findViewById(R.id.btnsave);
        saveLayout=(LinearLayout) findViewById(R.id.llbitmapsave);
        tiltShiftButton=(Button) findViewById(R.id.tiltshift);
        controlsLayout=(RelativeLayout) findViewById(R.id.llcontrols2);
        circleModeButton=(Button) findViewById(R.id.circlemode);
        rectModeButton=(Button) findViewById(R.id.rectmode);
        tiltShiftLayout=(LinearLayout) findViewById(R.id.lltiltshift);
        backView=(ImageView) findViewById(R.id.back);
        // The colour slider is set up with a 0 to 100 range and a palette from the material_colors
        // array, with both bars starting at position 10.
        colorSlider.setMaxPosition(100);
        colorSlider.setColorSeeds(R.array.material_colors);
        colorSlider.setColorBarPosition(10);
        colorSlider.setAlphaBarPosition(10);
        colorSlider.setBarHeight(5.0f);
        colorSlider.setThumbHeight(30.0f);
        colorSlider.setBarMargin(10.0f);
        // Progress 3 is set before the maximum, and it fits under both the default maximum and the
        // new one of 7, so it is kept.
        sketchSeekBar.setProgress(3);
        sketchSeekBar.setMax(7);
        // The blur bar starts at 25 out of 100.
        blurSeekBar.setProgress(25);
        blurSeekBar.setMax(100);
        // The loader overlay is made visible here, and nothing later in onCreate hides it.
        loaderLayout.setVisibility(View.VISIBLE);
        // Screen size in pixels; screenWidth is the target width when the sketch button scales the
        // captured layout.
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        backSpiralView.setOnTouchListener(new ImageTouchListener());
        sketchView.setOnTouchListener(new SketchTouchListener());
        // The on-screen back view goes through onBackPressed, so both exits show the same save
        // dialog.
        this.backView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
                onBackPressed();
          }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
               // The active sticker leaves edit mode before the capture, so its editing handles
               // are not drawn into the saved image.
               if (activeSticker != null) {
                   activeSticker.setInEdit(false);
               }

               saveLayout.setDrawingCacheEnabled(true);
                // The drawing cache bitmap is kept in processedBitmap and written out by
                // SaveImageAsync on a worker thread.
                processedBitmap = saveLayout.getDrawingCache();

                new SaveImageAsync().execute();
            }
        });

        // Each listener is given this activity; the slider, the eight adjustment seek bars, the
        // sketch bar and the blur bar all report to these objects, not to inline code.
        colorSlider.setOnColorChangeListener(new ColorChangeListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));

        saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekListener(this));

        warmthSeekBar.setOnSeekBarChangeListener(new WarmthSeekListener(this));

        sharpenSeekBar.setOnSeekBarChangeListener(new SharpenSeekListener(this));
        tintSeekBar.setOnSeekBarChangeListener(new TintSeekListener(this));
        highlightSeekBar.setOnSeekBarChangeListener(new HighlightSeekListener(this));
        shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener(this));



        // Each single-tool button makes controlsLayout visible and switches only its own control
        // between VISIBLE and GONE. Other open panels stay as they are, so several can be shown at
        // once.
        tintButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (tintSeekBar.getVisibility() == View.VISIBLE) {
                    tintSeekBar.setVisibility(View.GONE);
                } else {
                    tintSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        sharpenButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (sharpenSeekBar.getVisibility() == View.VISIBLE) {
                    sharpenSeekBar.setVisibility(View.GONE);
                } else {
                    sharpenSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        warmthButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (warmthSeekBar.getVisibility() == View.VISIBLE) {
                    warmthSeekBar.setVisibility(View.GONE);
                } else {
                    warmthSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        saturationButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (saturationSeekBar.getVisibility() == View.VISIBLE) {
                    saturationSeekBar.setVisibility(View.GONE);
                } else {
                    saturationSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        brightnessButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (brightnessSeekBar.getVisibility() == View.VISIBLE) {
                    brightnessSeekBar.setVisibility(View.GONE);
                } else {
                    brightnessSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        contrastButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (contrastSeekBar.getVisibility() == View.VISIBLE) {
                    contrastSeekBar.setVisibility(View.GONE);
                } else {
                    contrastSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        highlightButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (highlightSeekBar.getVisibility() == View.VISIBLE) {
                    highlightSeekBar.setVisibility(View.GONE);
                } else {
                    highlightSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        shadowButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (shadowSeekBar.getVisibility() == View.VISIBLE) {
                    shadowSeekBar.setVisibility(View.GONE);
                } else {
                    shadowSeekBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Filter, fx, blur, texture, sketch, spiral, tools, sticker and background panels follow
        // the same pattern, each switching only its own layout.
        filterButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        fxButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (fxLayout.getVisibility() == View.VISIBLE) {
                    fxLayout.setVisibility(View.GONE);
                } else {
                    fxLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        blurButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (blurLayout.getVisibility() == View.VISIBLE) {
                    blurLayout.setVisibility(View.GONE);
                } else {
                    blurLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        textureButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (textureLayout.getVisibility() == View.VISIBLE) {
                    textureLayout.setVisibility(View.GONE);
                } else {
                    textureLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        bgColorButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
            // The colour picker opens at the colour slider's current colour, and cancelling leaves
            // the image unchanged.
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(Activity_EditImage.this, colorSlider.getColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

                }

                @Override
                public void onOk(AmbilWarnaDialog ambilWarnaDialog, int colorPicked) {
                    // Transparent pixels of baseBitmap are kept, and every other pixel becomes the
                    // picked colour. The solid copy replaces baseBitmap and is shown in maskView.
                    baseBitmap = replaceColor(baseBitmap, Color.TRANSPARENT, colorPicked);
                    maskView.setImageBitmap(baseBitmap);
                    // The toast shows the raw ARGB int, so opaque red (0xFFFF0000) appears as
                    // -65536.
                    Toast.makeText(Activity_EditImage.this, "" + "Picked color " + colorPicked,Toast.LENGTH_SHORT).show();
                }
            });
            colorDialog.show();
            }
        });

        bgImageButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // The gallery picker returns to onActivityResult with request code 1. If no app
                // can handle the pick intent, the exception is only printed.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                try {
                    Activity_EditImage.this.startActivityForResult(photoPickerIntent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        textureNoneView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // Hiding the overlay keeps its last drawable, so picking a texture again only
                // needs to set a new image.
                textureView.setVisibility(View.GONE);
            }
        });
        texture1View.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                textureView.setVisibility(View.VISIBLE);
                // Each texture button shows the single overlay view and replaces its drawable, so
                // only the most recently picked texture is visible.
                textureView.setImageResource(R.drawable.pt1);
            }
        });
        texture2View.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
               textureView.setVisibility(View.VISIBLE);
                textureView.setImageResource(R.drawable.pt2);
            }
        });
        texture3View.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
               textureView.setVisibility(View.VISIBLE);
                textureView.setImageResource(R.drawable.pt3);
            }
        });
        texture4View.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
               textureView.setVisibility(View.VISIBLE);
                textureView.setImageResource(R.drawable.pt4);
            }
        });
        texture5View.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
               textureView.setVisibility(View.VISIBLE);
                textureView.setImageResource(R.drawable.pt5);
            }
        });
        texture6View.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                textureView.setVisibility(View.VISIBLE);
                textureView.setImageResource(R.drawable.pt6);
            }
        });
        // Taps on the sticker grid are handled by an ItemClickListener built with this activity.
        stickerGrid.setOnItemClickListener(new ItemClickListener(this));
        textButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                final Dialog dialog = new Dialog(Activity_EditImage.this);
                // The title must be removed before setContentView; the dialog's window background
                // is set to transparent so only the custom layout shows.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                try {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_addtext);
                    final EditText editText = (EditText) dialog.findViewById(R.id.editTextText);
                    ((Button) dialog.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
                      public void onClick(View view) {
                          dialog.dismiss();
                        }
                    });
                    ((Button) dialog.findViewById(R.id.btndone)).setOnClickListener(new View.OnClickListener() {
                      public void onClick(View view) {

                            // Only empty text is rejected, so whitespace-only text still goes to
                            // Activity_Text. Either way the dialog is dismissed afterwards.
                            if (editText.getText().length() != 0) {
                                Intent textIntent = new Intent(Activity_EditImage.this, Activity_Text.class);
                                textIntent.putExtra("text", editText.getText().toString());
                                Activity_EditImage.this.startActivityForResult(textIntent, 13);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                }
            }
        });
        sketchSeekBar.setOnSeekBarChangeListener(new SketchSeekListener(this));
        blurSeekBar.setOnSeekBarChangeListener( new BlurSeekListener(this));
        sketchNoneButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // Clearing the drawable removes the sketch layer and leaves sketchView in place
                // for the next pick.
                sketchView.setImageDrawable(null);
            }
        });
        sketch1Button.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                previewBitmap = saveLayout.getDrawingCache();
                // The height is worked out in float arithmetic so that the aspect ratio survives
                // the division. For example, a 540 x 720 capture on a 1080-pixel-wide screen is
                // scaled to 1080 x 1440.
                scaledBitmap = Bitmap.createScaledBitmap(previewBitmap, screenWidth,
                        (int) ((float) previewBitmap.getHeight() * screenWidth / previewBitmap.getWidth()), false);

                // Saturation 0 turns the scaled capture into greyscale before it is shown as the
                // sketch layer.
                sketchView.setImageBitmap(applySaturation(scaledBitmap, 0.0f));
            }
        });
        sketchButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (sketchLayout.getVisibility() == View.VISIBLE) {
                    sketchLayout.setVisibility(View.GONE);
                } else {
                    sketchLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        spiralButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (spiralLayout.getVisibility() == View.VISIBLE) {
                    spiralLayout.setVisibility(View.GONE);
                } else {
                    spiralLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        toolsButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (toolsLayout.getVisibility() == View.VISIBLE) {
                    toolsLayout.setVisibility(View.GONE);
                } else {
                    toolsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (stickerGridLayout.getVisibility() == View.VISIBLE) {
                    stickerGridLayout.setVisibility(View.GONE);
                } else {
                    stickerGridLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        backgroundButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                if (bgLayout.getVisibility() == View.VISIBLE) {
                    bgLayout.setVisibility(View.GONE);
                } else {
                    bgLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // The brush keeps its own transform state; these two buttons only call into it.
                brushView.rotateBrush();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                brushView.rotateLeft();
            }
        });
        horizontalButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // The first value passed to initBrush is mirrored around 0.5 and the second is
                // kept. For example, 0.3 becomes 0.7, and pressing again returns it to 0.3.
                brushView.initBrush(1.0f - brushView.getBrushScale(), brushView.getBrushRotation());

            }
        });
        verticalButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // Works like the horizontal button but mirrors the second value instead, so 0.25
                // becomes 0.75.
                brushView.initBrush(brushView.getBrushScale(), 1.0f - brushView.getBrushRotation());
            }
        });
        // post queues the runnable on the UI thread's message queue, so it runs after onCreate
        // returns rather than during it.
        this.brushView.post(new PostLayoutRunnable(this));
        // The five border drawables must be in the list before FrameAdapter is built below,
        // because the adapter is given this same list.
        borderIds.add(R.drawable.border1);
        borderIds.add(R.drawable.border2);
        borderIds.add(R.drawable.border3);
        borderIds.add(R.drawable.border4);
        borderIds.add(R.drawable.border5);
        // onPostExecute runs on the main thread, which cannot happen until onCreate returns. By
        // then filterRecycler already has its layout manager when the task sets the adapter.
        new FilterThumbnailTask().execute();
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecycler.setHasFixedSize(true);
        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        spiralRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerGrid.setAdapter(new StickerGridAdapter(this));
        frameAdapter = new FrameAdapter(this, borderIds);
        spiralAdapter = new SpiralAdapter(this);
        frameRecycler.setAdapter(frameAdapter);
        spiralRecycler.setAdapter(spiralAdapter);
        // Created here, before any sticker can be added; onActivityResult and the sticker grid
        // only run after onCreate.
        stickerViews=new ArrayList<>();
        framesButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
              controlsLayout.setVisibility(View.VISIBLE);
                // Unlike the single-tool buttons, Frames first hides all eight adjustment seek
                // bars and the tilt-shift panel, then switches its own panel.
                if (contrastSeekBar.getVisibility() == View.VISIBLE) {
                    contrastSeekBar.setVisibility(View.GONE);
                }
                if (brightnessSeekBar.getVisibility() == View.VISIBLE) {
                    brightnessSeekBar.setVisibility(View.GONE);
                }
                if (saturationSeekBar.getVisibility() == View.VISIBLE) {
                    saturationSeekBar.setVisibility(View.GONE);
                }
                if (warmthSeekBar.getVisibility() == View.VISIBLE) {
                    warmthSeekBar.setVisibility(View.GONE);
                }
                if (sharpenSeekBar.getVisibility() == View.VISIBLE) {
                    sharpenSeekBar.setVisibility(View.GONE);
                }
                if (tintSeekBar.getVisibility() == View.VISIBLE) {
                    tintSeekBar.setVisibility(View.GONE);
                }
                if(shadowSeekBar.getVisibility() == View.VISIBLE){
                    shadowSeekBar.setVisibility(View.GONE);
                }
                if(highlightSeekBar.getVisibility() == View.VISIBLE){
                    highlightSeekBar.setVisibility(View.GONE);
                }
                if(tiltShiftLayout.getVisibility() == View.VISIBLE){
                    tiltShiftLayout.setVisibility(View.GONE);
                }
                if (framesLayout.getVisibility() == View.VISIBLE) {
                    framesLayout.setVisibility(View.GONE);
                } else {
                    framesLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        tiltShiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsLayout.setVisibility(View.VISIBLE);
                // The same hide-everything pattern as Frames, except that the frames panel is
                // hidden and the tilt-shift panel is the one switched.
                if (contrastSeekBar.getVisibility() == View.VISIBLE) {
                    contrastSeekBar.setVisibility(View.GONE);
                }
                if (brightnessSeekBar.getVisibility() == View.VISIBLE) {
                    brightnessSeekBar.setVisibility(View.GONE);
                }
                if (saturationSeekBar.getVisibility() == View.VISIBLE) {
                    saturationSeekBar.setVisibility(View.GONE);
                }
                if (warmthSeekBar.getVisibility() == View.VISIBLE) {
                    warmthSeekBar.setVisibility(View.GONE);
                }
                if (sharpenSeekBar.getVisibility() == View.VISIBLE) {
                    sharpenSeekBar.setVisibility(View.GONE);
                }
                if (tintSeekBar.getVisibility() == View.VISIBLE) {
                    tintSeekBar.setVisibility(View.GONE);
                }
                if(shadowSeekBar.getVisibility() == View.VISIBLE){
                    shadowSeekBar.setVisibility(View.GONE);
                }
                if(highlightSeekBar.getVisibility() == View.VISIBLE){
                    highlightSeekBar.setVisibility(View.GONE);
                }
                if(framesLayout.getVisibility() == View.VISIBLE){
                    framesLayout.setVisibility(View.GONE);
                }
                if(tiltShiftLayout.getVisibility() == View.VISIBLE){
                    tiltShiftLayout.setVisibility(View.GONE);
                }else{
                    tiltShiftLayout.setVisibility(View.VISIBLE);
                }


            }
        });
    rectModeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The sticker leaves edit mode before the capture so its handles are left out of the
            // image passed to tilt-shift.
            if (activeSticker != null) {
                activeSticker.setInEdit(false);

            }
            saveLayout.setDrawingCacheEnabled(true);
            // The copy is a separate mutable ARGB_8888 bitmap, so it stays valid after the view
            // rebuilds or releases its cache once this activity finishes.
            ImageHolder.bitmap=saveLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            Intent intent = new Intent(Activity_EditImage.this, TiltShiftActivity.class);
            // TiltShiftActivity reads the shape from the whichShape extra: "rect" here and "cr1"
            // for circle mode.
            intent.putExtra("whichShape", "rect");
            startActivity(intent);
            // This editor finishes once tilt-shift has started, and the image moves on only
            // through ImageHolder.bitmap.
            Activity_EditImage.this.finish();

        }
    });
        circleModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);

                }
                saveLayout.setDrawingCacheEnabled(true);

                // Same capture as the rectangle mode; only the shape extra differs.
                ImageHolder.bitmap = saveLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                Intent intent = new Intent(Activity_EditImage.this, TiltShiftActivity.class);
                intent.putExtra("whichShape", "cr1");
                startActivity(intent);
                finish();
            }
        });

    }

    // Frame drawable ids, in display order, shared by reference with frameAdapter.
    public ArrayList<Integer> borderIds = new ArrayList<>();

    // A raw AsyncTask: filter construction and thumbnail rendering run on a worker thread, and
    // only the adapter setup runs on the UI thread.
    public class FilterThumbnailTask extends AsyncTask {
        public FilterThumbnailTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            // The lists are static, so they outlive the activity; clearing them first stops a new
            // run, for example from a recreated activity, from adding duplicates.
            filterEffects.clear();
            // Twenty filters in a fixed order: the plain base filter, seven rotations, then twelve
            // effects. A thumbnail's position is the index FilterPreviewTask later applies.
            filterEffects.add(new FilterBase());
            filterEffects.add(new RotationFilter(90.0f));
            filterEffects.add(new RotationFilter(180.0f));
            filterEffects.add(new RotationFilter(270.0f));
            filterEffects.add(new RotationFilter(45.0f));
            filterEffects.add(new RotationFilter(135.0f));
            filterEffects.add(new RotationFilter(225.0f));
            filterEffects.add(new RotationFilter(315.0f));
            filterEffects.add(new ToonFilter());
             filterEffects.add(new VignetteFilter(0.0f, 0.0f));
            filterEffects.add(new SmoothingFilter(0.5f, 20.0f));
            filterEffects.add(new SaturationFilter(0.0f));
            filterEffects.add(new SaturationFilter(1.5f));
            filterEffects.add(new GrayscaleFilter());
            filterEffects.add(new InvertFilter());
            filterEffects.add(new SharpenFilter(0.25f));
            filterEffects.add(new SepiaFilter());
            filterEffects.add(new MonochromeFilter());
            filterEffects.add(new EmbossFilter());
            filterEffects.add(new PixelateFilter());
            Bitmap backImage = BitmapFactory.decodeResource(getResources(), R.drawable.filterbackimage);
            int width = backImage.getWidth();
            int height = backImage.getHeight();
            // Fit the thumbnail into 200 pixels
            int thumbWidth = 200;
            int thumbHeight;
            // The longer side is scaled to 200 and the other in proportion, using integer
            // division. For example, 800 x 600 gives 200 x 150, 600 x 800 gives 150 x 200, and
            // 1000 x 333 gives 200 x 66.
            if (width >= height) {
                thumbHeight = (height * 200) / width;
                if (thumbHeight > 200) {
                    thumbWidth = 40000 / thumbHeight;
                    thumbHeight = 200;
                }
            } else {
                int scaledWidth = (width * 200) / height;
                if (scaledWidth > 200) {
                    thumbHeight = 40000 / scaledWidth;
                } else {
                    thumbWidth = scaledWidth;
                    thumbHeight = 200;
                }
            }
            // Bilinear filtering (true) smooths the downscale. All twenty thumbnails start from
            // this one base image.
            Bitmap thumbnailBase = Bitmap.createScaledBitmap(backImage, thumbWidth, thumbHeight, true);
            filterThumbnails.clear();

            for (int index = 0; index < filterEffects.size(); index++) {
                // Each thumbnail is a separate render through the shared GPUImage, one after
                // another on this worker thread.
                filterThumbnails.add(applyGpuFilter(appContext, thumbnailBase, filterEffects.get(index)));
            }
            return null;
        }

        public void onPostExecute(Object result) {
            // doInBackground always returns null, and casting null to String does not throw.
            String resultString = (String) result;
            // Runs on the UI thread once every thumbnail is ready, so the adapter gets a complete
            // list.
            filterAdapter = new FilterPreviewAdapter(Activity_EditImage.this, filterThumbnails);
            filterRecycler.setAdapter(filterAdapter);
            super.onPostExecute(resultString);
        }
    }

    // Applies the filter at filterIndex to the base image and to the source image; filterIndex
    // must be a valid position in filterEffects, 0 to 19 once the thumbnail task has filled it.
    public class FilterPreviewTask extends AsyncTask {
        public Bitmap blurPreview, maskPreview, originalPreview;
        public int filterIndex;

        public FilterPreviewTask(int filterIndex) {
            this.filterIndex = filterIndex;
        }

        public Object doInBackground(Object[] params) {
            maskPreview = baseBitmap;
            // Both back layers start from sourceBitmap, so blurryView ends up showing the filtered
            // source rather than a previously picked background.
            blurPreview = originalPreview = sourceBitmap;
            // The three renders run one after another on the shared GPUImage, each with the same
            // filter object.
            maskPreview = applyGpuFilter(appContext, maskPreview, filterEffects.get(filterIndex));
            originalPreview = applyGpuFilter(appContext, originalPreview, filterEffects.get(filterIndex));
            blurPreview = applyGpuFilter(appContext, blurPreview, filterEffects.get(filterIndex));
            return null;
        }

        public void onPostExecute(Object result) {
            String resultString = (String) result;
            // The three layers are updated together on the UI thread after every render has
            // finished.
            maskView.setImageBitmap(maskPreview);
            originalBackView.setImageBitmap(originalPreview);
            blurryView.setImageBitmap(blurPreview);
            super.onPostExecute(resultString);
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    // The float version of applyBrightnessLevel: the same offset matrix, but it accepts fractional
    // levels such as 12.5.
    public static Bitmap applyBrightness(Bitmap src, float level) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, level,
                0, 1, 0, 0, level,
                0, 0, 1, 0, level,
                0, 0, 0, 1, 0});
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);

        return resultBitmap;
    }

    public static Bitmap applyContrastAmount(Bitmap src, float contrast) {
        // Uses the same matrix as applyContrast. For example, contrast 5 gives a multiplier of
        // 0.5, so a channel of 200 becomes 101.
        float contrastScaled = contrast / 10.0f;
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrastScaled, 0, 0, 0, 1,
                0, contrastScaled, 0, 0, 1,
                0, 0, contrastScaled, 0, 1,
                0, 0, 0, 1, 0});
        Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);

        return resultBitmap;
    }


    // Starts at -1, which is not a valid list position.
    public int selectedIndex = -1;

    // The sticker currently in edit mode; it is null until the first sticker is added.
    public StickerView activeSticker;

    public int displayHeight;

    // Holds the stickers in z-order. onTop reorders only this list, and the frame's child order is
    // not changed here.
    public ArrayList<View> stickerViews;

    // The listener is attached before the limit check, so when 15 stickers already exist the new
    // view is built and then dropped with a toast. With 14 present, the sticker is added and the
    // count becomes 15.
    public final void addStickerView(Bitmap bitmap) {
        // The sticker is built with the application context rather than the activity.
        final StickerView stickerView = new StickerView(getApplicationContext());
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Count, list and frame are updated together, keeping stickerCount equal to the
                // number of stickers in the frame.
                stickerCount--;
                stickerViews.remove(stickerView);
                stickerFrame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // The previously active sticker leaves edit mode before the tapped one enters it,
                // so at most one sticker shows edit handles.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // A sticker already at the end stays put; any other is removed and appended. For
                // example, onTop(A) on [A, B, C] gives [B, C, A].
                int index = stickerViews.indexOf(stickerView);
                if (index != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.remove(index));
                }
            }
        });
        if (stickerCount < 15) {
            // The sticker view fills the whole frame, and each sticker positions its own bitmap
            // inside it.
            stickerFrame.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            stickerCount++;
            stickerViews.add(stickerView);
            // Any previous active sticker leaves edit mode, and the new sticker becomes active in
            // edit mode.
            if (activeSticker != null)
                activeSticker.setInEdit(false);
            activeSticker = stickerView;
            stickerView.setInEdit(true);
            // The early return means the limit toast only shows when the sticker was not added.
            return;
        }
        Toast.makeText(this, "Please remove some stickers to add new sticker", Toast.LENGTH_SHORT).show();
    }

    // The cleared-point layer BitmapProcessTask builds and draws over the scaled photo.
    public Bitmap tempBitmap;

    // Writes processedBitmap as a PNG into SavedImages and opens it in the viewer.
    public class SaveImageAsync extends AsyncTask<Void, Void, String> {
        /**
         * Any exception during saving becomes a null path, which onPostExecute reports with a
         * toast.
         */
        public String doInBackground(Void... voids) {
            try {
                // The returned path of the stored image is what the viewer is opened with.
                return ImageHolder.saveImage(Activity_EditImage.this, processedBitmap, "Image-");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String path) {
            // A null path ends with a toast, and the viewer is not opened.
            if (path == null) {
                Toast.makeText(Activity_EditImage.this, "Cannot save image", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Activity_EditImage.this, Activity_ViewImage.class);
            // Activity_ViewImage reads the saved file's path from the StatusImagepath extra.
            intent.putExtra("StatusImagepath", path);
            startActivity(intent);
        }
    }

}
