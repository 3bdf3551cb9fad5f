/*
 * Blurs the image handed over in ImageHolder.bitmap and lets the user keep parts sharp with
 * circle, rectangle, eraser, blur-eraser and cut tools, then saves the composed view as a PNG.
 * onCreate fits the image to the screen, wires every view and seek bar to this activity, and
 * starts BlurTask, whose onPostExecute gives the selected blurred variant to all drawer views.
 * onClick switches the active tool by view id, stores the chosen blur type as yes/no strings in
 * the MY_PREFS_NAME preferences that BlurTask reads, and replays stored paths for undo and redo.
 * The done button captures completeImageLayout and writes it to external storage.
 */
package dallatia.dripeffectphotoeditor.blureffects;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import dallatia.dripeffectphotoeditor.R;
import dallatia.dripeffectphotoeditor.activities.Activity_ViewImage;

import unnamed.ImageHolder;

/**
 * The activity is its own click listener and seek-bar listener, so every button and seek bar
 * registered in onCreate ends up in onClick or onProgressChanged and is told apart there only by
 * its view id.
 */
@SuppressLint("WrongConstant") public class TiltShiftActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Added to seek-bar progress in updateAlpha to form the alpha value, and in onCreate alphabase
     * + 1 gives the divisor 2 for the brush size.
     */
    public int alphabase = 1;
    /**
     * Replaced in onCreate by the pixel size of 65 dp and passed as the size argument to both the
     * circle and rectangle drawer views.
     */
    public int circlesize = 2;
    /**
     * Set to "yes" when the blur-type panel is opened while the cut tool is active, and back to
     * "no" by every tool button; saveImage switches the cut view to mode 0 only while this is
     * still "no".
     */
    public String cutpaste = "no";
    /**
     * onCreate launches BlurTask only while this is true and clears it right after launch;
     * onPostExecute sets it to true again.
     */
    public boolean needsLoad = true;
    /**
     * BlurTask builds the variants other than the selected one only while this is true, and clears
     * it only after that extra work completes without a caught error, so a failed attempt is
     * retried on the next run.
     */
    public boolean needsRegenerate = true;
    /**
     * The five picker thumbnails; onPostExecute fills them with the simple, line, glass, box and
     * pixel variants in that order.
     */
    public ImageView thumbnail1;
    public ImageView thumbnail2;
    public ImageView thumbnail3;
    public ImageView thumbnail4;
    public ImageView thumbnail5;

    /**
     * The five drawing overlays, one per tool. onCreate and onPostExecute configure all of them
     * with workingBitmap, and onClick keeps only the one for currentTool visible.
     */
    public DrawerEraserView eraserView;
    public DrawerRectView rectView;
    public DrawerCircleView circleView;
    public DrawerBlurEraserView blurEraserView;
    public DrawerCutBlurView cutBlurView;

    public ImageView previewImage1;
    public ImageView previewImage2;
    public ImageView previewImage3;
    public ImageView previewImage4;
    public ImageView previewImage5;
    public ImageView previewImage6;

    /**
     * Holds the same view as the layCute menu entry that onCreate also stores in menuLayouts[5].
     */
    public RelativeLayout cutePasteLayout;

    /**
     * Container sized to the exact pixel size of the displayed bitmap; its drawing cache is what
     * saveImage turns into the saved image.
     */
    public RelativeLayout completeImageLayout;

    public RelativeLayout mainLayout;

    /**
     * The current blur variant fitted to screenWidth by availableHeight; this is the bitmap the
     * drawer views are configured with and that applyBitmap replaces when a blur type is picked.
     */
    public Bitmap workingBitmap;
    /**
     * Starts as ImageHolder.bitmap and is then replaced in onCreate by a copy fitted to the
     * screen; BlurTask derives every variant from it, and the blur-eraser and cut tools reset
     * their views to it when opened.
     */
    public Bitmap originalBitmap;
    /**
     * Set by saveImage from the layout capture and read later by the dialog's dismiss listener,
     * which runs after saveImage has returned and so cannot see its local variables.
     */
    public Bitmap snapshotBitmap;
    /**
     * Three undo and redo pairs: the unsuffixed ids drive eraserView, the ids ending in 1 drive
     * blurEraserView and those ending in 2 drive cutBlurView, as the redo and undo cases in
     * onClick show.
     */
    public Button undoButton;
    public Button redoButton;
    public Button undoButton1;
    public Button redoButton1;
    public Button undoButton2;
    public Button redoButton2;
    public TextView undoText;
    public TextView redoText;
    public TextView undoText1;
    public TextView redoText1;
    public TextView undoText2;
    public TextView redoText2;
    public ImageView overlayImage;
    public ImageView backImage;
    public ImageView doneImage;
    public ImageView imageView;
    public LinearLayout logoLayout;
    public RelativeLayout eraseLayout;
    public RelativeLayout blurEraseLayout;
    public RelativeLayout blurTypeLayout;
    public LinearLayout cutLayout;
    /**
     * Key of the active tool, compared with equals: "cr1" for the circle, "Ract" for the
     * rectangle, "Erase" for the eraser, "BlurErase" for the blur eraser and "cutePasteErase" for
     * the cut tool. It starts as the circle.
     */
    public String currentTool = "cr1";
    public SeekBar eraseSeek;
    public SeekBar blurEraseSeek;
    public SeekBar maskSeek;
    public SeekBar maskSeek1;
    public TextView insideText;
    public TextView outsideText;
    /**
     * Screen height in pixels minus ImageHolder.getOffsetPx for 111 dp (72 + 39). Together with
     * screenWidth it is the box that every resizeBitmap call fits into.
     */
    public float availableHeight;
    public float screenWidth;
    /**
     * Blur variants built by BlurTask. lineBitmap is a radial blur around the image centre; in the
     * simple branch glassBitmap, boxBitmap and pixelBitmap are set to the same object as
     * lineBitmap, and onPostExecute replaces glass and box with rotated and mirrored copies.
     */
    public Bitmap lineBitmap;
    public Bitmap blurredBitmap;
    public Bitmap glassBitmap;
    public Bitmap boxBitmap;
    public Bitmap pixelBitmap;
    /**
     * Size of the image as handed over, read before it is fitted to the screen, and used only to
     * work out brushSize.
     */
    public int imageWidth = 0;
    /**
     * Brush size given to the drawer views. The default 60 is replaced in onCreate by the shorter
     * image side divided by sampleCount.
     */
    public float brushSize = 60.0f;
    /**
     * Overwritten in onCreate with alphabase + 1, so the brush size is half the shorter image
     * side.
     */
    public int sampleCount = 4;
    public int imageHeight = 0;
    /**
     * Editor and reader for the same "MY_PREFS_NAME" file. Blur-type choices are written through
     * the editor and read back by BlurTask and onCreate.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences preferences;
    /**
     * The six tool menu entries: circle, rectangle, eraser, blur eraser, blur type and cut, in
     * that order.
     */
    public View[] menuLayouts = new View[6];
    /**
     * blurTypeButtons and seekBars are parallel: selectBlurType shows seekBars[i] for the button
     * at the same index i, so both arrays must keep the order line, simple, glass, box, pixel as
     * filled in onCreate.
     */
    public View[] blurTypeButtons = new View[5];
    public View[] seekBars = new View[5];

    /**
     * Builds the blur variants off the UI thread. onPreExecute shows a dialog that cannot be
     * cancelled, doInBackground picks a variant from the stored yes/no flags, and onPostExecute,
     * back on the UI thread, fits that variant to the screen and hands it to every drawer view.
     */
    public class BlurTask extends AsyncTask<String, String, Bitmap> {
        public ProgressDialog dialog;
        /**
         * The variant chosen for the stored blur type. It is returned by doInBackground and passed
         * to onPostExecute.
         */
        public Bitmap img;

        public BlurTask() {
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created in onPreExecute because that runs on the UI thread;
            // setCancelable(false) keeps it up until onPostExecute dismisses it.
            dialog = new ProgressDialog(TiltShiftActivity.this);
            String loadingMsg = getResources().getString(R.string.plzwait);
            dialog.setMessage(loadingMsg);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            // Each flag defaults to an empty string, so a missing key never equals "yes". The
            // "pixl" key is not read here; pixel and any state where none of the four flags is
            // "yes" fall through to the final branch.
            String isSimpleType = preferences.getString("simple", "");
            String isLineType = preferences.getString("line", "");
            String isBoxType = preferences.getString("box", "");
            String isGlassType = preferences.getString("glass", "");
            // The simple flag is tested first, and onCreate commits simple = "yes" just before
            // starting this task, so a task started from onCreate takes this branch.
            if (isSimpleType.equals("yes")) {
                try {
                    // ImageHolder.blurBitmap is called with 1.0f and 60 on the fitted
                    // originalBitmap, and the result becomes both the returned image and the
                    // simple thumbnail.
                    blurredBitmap = ImageHolder.blurBitmap(originalBitmap, 1.0f, 60);
                    img = blurredBitmap;
                    // On the first successful run the radial variant is built as well, so that the
                    // thumbnails and blur-type buttons have bitmaps to show.
                    if (needsRegenerate) {
                        try {
                            // The centre uses integer division: for a 1080 by 1350 bitmap it is
                            // (540, 675), and for an odd width of 1081 it is still 540.
                            lineBitmap = ImageHolder.radialBlurBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
                            // The three assignments share one Bitmap object with lineBitmap, so
                            // the pixel variant is the radial blur itself, while glass and box
                            // become separate copies only after onPostExecute rotates and mirrors
                            // them.
                            glassBitmap = lineBitmap;
                            boxBitmap = lineBitmap;
                            pixelBitmap = lineBitmap;
                            needsRegenerate = false;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e2) {
                            e2.printStackTrace();
                        } catch (ActivityNotFoundException e3) {
                            e3.printStackTrace();
                        } catch (Resources.NotFoundException e4) {
                            e4.printStackTrace();
                        } catch (NullPointerException e5) {
                            e5.printStackTrace();
                        } catch (StackOverflowError e6) {
                            e6.printStackTrace();
                        }
                    }
                } catch (OutOfMemoryError e7) {
                    e7.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e22) {
                    e22.printStackTrace();
                } catch (ActivityNotFoundException e32) {
                    e32.printStackTrace();
                } catch (Resources.NotFoundException e42) {
                    e42.printStackTrace();
                } catch (NullPointerException e52) {
                    e52.printStackTrace();
                } catch (StackOverflowError e62) {
                    e62.printStackTrace();
                }
            } else if (isLineType.equals("yes")) {
                lineBitmap = ImageHolder.radialBlurBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
                img = lineBitmap;
                // The line branch rebuilds only the simple variant on its first run; glassBitmap,
                // boxBitmap and pixelBitmap keep whatever they already hold.
                if (needsRegenerate) {
                    try {
                        blurredBitmap = ImageHolder.blurBitmap(originalBitmap, 1.0f, 60);
                        needsRegenerate = false;
                    } catch (OutOfMemoryError e72) {
                        e72.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e222) {
                        e222.printStackTrace();
                    } catch (ActivityNotFoundException e322) {
                        e322.printStackTrace();
                    } catch (Resources.NotFoundException e422) {
                        e422.printStackTrace();
                    } catch (NullPointerException e522) {
                        e522.printStackTrace();
                    } catch (StackOverflowError e622) {
                        e622.printStackTrace();
                    }
                }
            } else if (isGlassType.equals("yes")) {
                img = glassBitmap;
                if (needsRegenerate) {
                    try {
                        blurredBitmap = ImageHolder.blurBitmap(originalBitmap, 1.0f, 60);
                        lineBitmap = ImageHolder.radialBlurBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
                        needsRegenerate = false;
                    } catch (OutOfMemoryError e722) {
                        e722.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e2222) {
                        e2222.printStackTrace();
                    } catch (ActivityNotFoundException e3222) {
                        e3222.printStackTrace();
                    } catch (Resources.NotFoundException e4222) {
                        e4222.printStackTrace();
                    } catch (NullPointerException e5222) {
                        e5222.printStackTrace();
                    } catch (StackOverflowError e6222) {
                        e6222.printStackTrace();
                    }
                }
            } else if (isBoxType.equals("yes")) {
                img = boxBitmap;
                if (needsRegenerate) {
                    try {
                        blurredBitmap = ImageHolder.blurBitmap(originalBitmap, 1.0f, 60);
                        lineBitmap = ImageHolder.radialBlurBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
                        needsRegenerate = false;
                    } catch (OutOfMemoryError e7222) {
                        e7222.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e22222) {
                        e22222.printStackTrace();
                    } catch (ActivityNotFoundException e32222) {
                        e32222.printStackTrace();
                    } catch (Resources.NotFoundException e42222) {
                        e42222.printStackTrace();
                    } catch (NullPointerException e52222) {
                        e52222.printStackTrace();
                    } catch (StackOverflowError e62222) {
                        e62222.printStackTrace();
                    }
                }
            } else {
                img = pixelBitmap;
                if (needsRegenerate) {
                    try {
                        blurredBitmap = ImageHolder.blurBitmap(originalBitmap, 1.0f, 60);
                        lineBitmap = ImageHolder.radialBlurBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, 0.02f);
                        needsRegenerate = false;
                    } catch (OutOfMemoryError e72222) {
                        e72222.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e222222) {
                        e222222.printStackTrace();
                    } catch (ActivityNotFoundException e322222) {
                        e322222.printStackTrace();
                    } catch (Resources.NotFoundException e422222) {
                        e422222.printStackTrace();
                    } catch (NullPointerException e522222) {
                        e522222.printStackTrace();
                    } catch (StackOverflowError e622222) {
                        e622222.printStackTrace();
                    }
                }
            }
            return img;
        }

        @Override
        protected void onPostExecute(Bitmap img) {
            // The dialog is dismissed first, then img is fitted to the screen box so that
            // workingBitmap is the size the drawer views and the container work with.
            dialog.dismiss();
            workingBitmap = ImageHolder.resizeBitmap(img, (int) screenWidth, (int) availableHeight);
            // The container takes the exact size of the fitted bitmap, so the capture in saveImage
            // covers the image and no empty margin.
            completeImageLayout.getLayoutParams().width = workingBitmap.getWidth();
            completeImageLayout.getLayoutParams().height = workingBitmap.getHeight();
            completeImageLayout.requestLayout();
            completeImageLayout.postInvalidate();
            // The overlay shows img itself rather than the fitted copy, while the drawer views get
            // workingBitmap.
            overlayImage.setImageBitmap(img);
            thumbnail1.setImageBitmap(blurredBitmap);
            thumbnail2.setImageBitmap(lineBitmap);
            // The rotate-then-mirror step is applied to whatever glassBitmap and boxBitmap hold at
            // that moment, so every run of onPostExecute transforms the previous result once more.
            glassBitmap = ImageHolder.mirrorBitmap(ImageHolder.rotateBitmap(glassBitmap, 180.0f));
            thumbnail3.setImageBitmap(glassBitmap);
            boxBitmap = ImageHolder.mirrorBitmap(ImageHolder.rotateBitmap(boxBitmap, 180.0f));
            thumbnail4.setImageBitmap(boxBitmap);
            thumbnail5.setImageBitmap(pixelBitmap);
            // Set back to true so that a later check of needsLoad would allow BlurTask to run
            // again.
            needsLoad = true;
            // Every drawer view is set up again with the new workingBitmap, so all tools start
            // from the same blurred base and the current seek-bar values.
            blurEraserView.setImageBitmap(img);
            circleView.setupCircle(circlesize, workingBitmap, overlayImage, screenWidth);
            rectView.setupDrawer(circlesize, workingBitmap, overlayImage, brushSize, screenWidth);
            eraserView.setEraserConfig(workingBitmap, brushSize, eraseSeek.getProgress(), maskSeek.getProgress(), true);
            blurEraserView.setBlurConfig(workingBitmap, overlayImage, brushSize, blurEraseSeek.getProgress(), maskSeek1.getProgress());
            cutBlurView.setImageBitmap(img);
            // The cut view is put back to its starting state (cut off, mode 3, radius 20, offset
            // 0), the same values onCreate uses.
            cutBlurView.setCutActive(false);
            cutBlurView.setMODE(3);
            cutBlurView.setRadius(20);
            cutBlurView.setOffset(0);
            cutBlurView.invalidate();
            // Each view is invalidated so it redraws with its new bitmap; cutBlurView is
            // invalidated both before and after the other views.
            circleView.invalidate();
            blurEraserView.invalidate();
            rectView.invalidate();
            eraserView.invalidate();
            cutBlurView.invalidate();
        }
    }

    /**
     * Order matters here: the content view must be set before any findViewById call, and all
     * drawer views and seek bars must be bound before BlurTask is started, because its
     * onPostExecute uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int newBrushSize;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_overlays);
        // Passing WindowManager.LayoutParams.FLAG_FULLSCREEN as both the flags and the mask turns
        // that single flag on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Converts 65 dp to pixels for the current screen density.
        circlesize = ImageHolder.dpToPx(this, 65);
        backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(this);
        // Screen metrics give the pixel box that every resizeBitmap call in this class fits into.
        // For example, if the screen is 1080 by 2340 and getOffsetPx returns 333, the box is 1080
        // by 2007.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = (float) metrics.widthPixels;
        availableHeight = (float) (metrics.heightPixels - ImageHolder.getOffsetPx(this, 72 + 39));
        this.overlayImage = (ImageView) findViewById(R.id.overlay_image);
        completeImageLayout = (RelativeLayout) findViewById(R.id.complete_image);
        // The image arrives through the static ImageHolder.bitmap. If it is null, the user gets a
        // toast and the activity finishes before any other view is bound.
        originalBitmap = ImageHolder.bitmap;
        if (originalBitmap == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.picUpImg), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Chained assignment: sampleCount becomes alphabase + 1 = 2, and divisor takes the same
        // value.
        int divisor = sampleCount = alphabase + 1;
        if (originalBitmap != null) {
            try {
                imageWidth = originalBitmap.getWidth();
                imageHeight = originalBitmap.getHeight();
                // The brush size is the shorter side divided by sampleCount: a 1200 by 900 image
                // gives 900 / 2 = 450.0, and a square 1000 by 1000 image gives 500.0.
                if (imageWidth > imageHeight) {
                    newBrushSize = imageHeight / sampleCount;
                } else if (imageHeight > imageWidth) {
                    newBrushSize = imageWidth / sampleCount;
                } else if (imageHeight == imageWidth) {
                    newBrushSize = imageWidth / sampleCount;
                } else {
                    brushSize = 0;
                    newBrushSize = imageHeight / 0;
                }
                brushSize = (float) newBrushSize;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        } else {
            brushSize = (float) (imageHeight / divisor);
        }
        this.doneImage = (ImageView) findViewById(R.id.done);
        this.doneImage.setOnClickListener(this);
        // From here on originalBitmap is the screen-fitted copy, so blurring works on the smaller
        // image, while brushSize was computed from the size before fitting.
        originalBitmap = ImageHolder.resizeBitmap(originalBitmap, (int) screenWidth, (int) availableHeight);
        // The Runnable runs after onCreate has returned, so imageView, assigned further down, is
        // already set when it is used. It sizes the container to the fitted bitmap and makes the
        // image views visible.
        this.completeImageLayout.post(new Runnable() {
            public void run() {
                TiltShiftActivity.this.completeImageLayout.getLayoutParams().width = TiltShiftActivity.this.originalBitmap.getWidth();
                TiltShiftActivity.this.completeImageLayout.getLayoutParams().height = TiltShiftActivity.this.originalBitmap.getHeight();
                TiltShiftActivity.this.completeImageLayout.requestLayout();
                TiltShiftActivity.this.completeImageLayout.postInvalidate();
                TiltShiftActivity.this.imageView.setVisibility(View.VISIBLE);
                TiltShiftActivity.this.overlayImage.setVisibility(View.VISIBLE);
            }
        });
        this.circleView = (DrawerCircleView) findViewById(R.id.drawView);
        rectView = (DrawerRectView) findViewById(R.id.drawRectView);
        eraserView = (DrawerEraserView) findViewById(R.id.drawEraserView);
        blurEraserView = (DrawerBlurEraserView) findViewById(R.id.myBlurEraserView);
        cutBlurView = (DrawerCutBlurView) findViewById(R.id.myCutBlurView);
        cutBlurView.setOffset(0);
        mainLayout = (RelativeLayout) findViewById(R.id.main_Lay);
        imageView = (ImageView) findViewById(R.id.imageView);
        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);
        eraseLayout = (RelativeLayout) findViewById(R.id.lay_erase);
        blurEraseLayout = (RelativeLayout) findViewById(R.id.lay_erase1);
        blurTypeLayout = (RelativeLayout) findViewById(R.id.lay_blrType);
        cutLayout = (LinearLayout) findViewById(R.id.lay_cut);
        // Ranges: eraser and blur-eraser brush sizes go up to 50 and start at 15; the two mask
        // bars go up to 15 and start at their maximum.
        eraseSeek = (SeekBar) findViewById(R.id.clear_seek);
        blurEraseSeek = (SeekBar) findViewById(R.id.clear_seek1);
        maskSeek = (SeekBar) findViewById(R.id.mask_seek);
        maskSeek1 = (SeekBar) findViewById(R.id.mask_seek1);
        eraseSeek.setOnSeekBarChangeListener(this);
        blurEraseSeek.setOnSeekBarChangeListener(this);
        maskSeek.setOnSeekBarChangeListener(this);
        maskSeek1.setOnSeekBarChangeListener(this);
        eraseSeek.setMax(50);
        eraseSeek.setProgress(15);
        blurEraseSeek.setMax(50);
        blurEraseSeek.setProgress(15);
        maskSeek.setMax(15);
        maskSeek.setProgress(15);
        maskSeek1.setMax(15);
        maskSeek1.setProgress(15);
        // Fitting the already fitted originalBitmap again; this unblurred image is what the drawer
        // views hold until BlurTask delivers a blurred variant.
        workingBitmap = ImageHolder.resizeBitmap(originalBitmap, (int) screenWidth, (int) availableHeight);
        overlayImage.setImageBitmap(workingBitmap);
        imageView.setImageBitmap(workingBitmap);
        circleView.setupCircle(circlesize, workingBitmap, overlayImage, screenWidth);
        rectView.setupDrawer(circlesize, workingBitmap, overlayImage, brushSize, screenWidth);
        eraserView.setEraserConfig(workingBitmap, brushSize, eraseSeek.getProgress(), maskSeek.getProgress(), true);
        // The blur eraser is given eraseSeek's progress here; both size bars were just set to 15,
        // so the value equals blurEraseSeek's.
        blurEraserView.setBlurConfig(workingBitmap, overlayImage, brushSize, eraseSeek.getProgress(), maskSeek1.getProgress());
        cutBlurView.setImageBitmap(workingBitmap);
        cutBlurView.setCutActive(false);
        cutBlurView.setMODE(3);
        cutBlurView.setRadius(20);
        cutBlurView.setOffset(0);
        cutBlurView.invalidate();
        insideText = (TextView) findViewById(R.id.txtInside);
        outsideText = (TextView) findViewById(R.id.txtOutside);
        // Editor and reader are both opened on "MY_PREFS_NAME" in private mode, so values
        // committed through the editor are visible to reads through preferences.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        preferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        this.cutePasteLayout = (RelativeLayout) findViewById(R.id.layCute);
        thumbnail1 = (ImageView) findViewById(R.id.img11);
        thumbnail2 = (ImageView) findViewById(R.id.img22);
        thumbnail3 = (ImageView) findViewById(R.id.img33);
        thumbnail4 = (ImageView) findViewById(R.id.img44);
        this.thumbnail5 = (ImageView) findViewById(R.id.img55);
        // This order fixes the index pairing with seekBars below: button i shows seek bar i in
        // selectBlurType.
        blurTypeButtons[0] = findViewById(R.id.imag_blur_line);
        blurTypeButtons[1] = findViewById(R.id.imag_blur_simple);
        blurTypeButtons[2] = findViewById(R.id.imag_blur_glassrine);
        blurTypeButtons[3] = findViewById(R.id.imag_blur_box);
        blurTypeButtons[4] = findViewById(R.id.imag_blur_pixl);
        seekBars[0] = findViewById(R.id.seek_motion);
        seekBars[1] = findViewById(R.id.seek_gausian);
        seekBars[2] = findViewById(R.id.seek_line);
        seekBars[3] = findViewById(R.id.seek_box);
        seekBars[4] = findViewById(R.id.seek_pixcel);
        ((RelativeLayout) findViewById(R.id.layCircle)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layRect)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layErase)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layBlurErase)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layBlurType)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layCute)).setOnClickListener(this);
        // The same six menu views that just got click listeners, kept in the order circle,
        // rectangle, eraser, blur eraser, blur type, cut.
        menuLayouts[0] = (RelativeLayout) findViewById(R.id.layCircle);
        menuLayouts[1] = (RelativeLayout) findViewById(R.id.layRect);
        menuLayouts[2] = (RelativeLayout) findViewById(R.id.layErase);
        menuLayouts[3] = (RelativeLayout) findViewById(R.id.layBlurErase);
        menuLayouts[4] = (RelativeLayout) findViewById(R.id.layBlurType);
        menuLayouts[5] = (RelativeLayout) findViewById(R.id.layCute);
        previewImage1 = (ImageView) findViewById(R.id.img1);
        previewImage2 = (ImageView) findViewById(R.id.img2);
        previewImage3 = (ImageView) findViewById(R.id.img3);
        previewImage4 = (ImageView) findViewById(R.id.img4);
        previewImage5 = (ImageView) findViewById(R.id.img5);
        previewImage6 = (ImageView) findViewById(R.id.img6);
        undoButton = (Button) findViewById(R.id.undo);
        redoButton = (Button) findViewById(R.id.redo);
        undoButton1 = (Button) findViewById(R.id.undo1);
        redoButton1 = (Button) findViewById(R.id.redo1);
        undoButton2 = (Button) findViewById(R.id.undo2);
        redoButton2 = (Button) findViewById(R.id.redo2);
        undoText = (TextView) findViewById(R.id.txt_undo);
        redoText = (TextView) findViewById(R.id.txt_redo);
        undoText1 = (TextView) findViewById(R.id.txt_undo1);
        redoText1 = (TextView) findViewById(R.id.txt_redo1);
        undoText2 = (TextView) findViewById(R.id.txt_undo2);
        redoText2 = (TextView) findViewById(R.id.txt_redo2);
        SeekBar motionSeek = (SeekBar) findViewById(R.id.seek_motion);
        SeekBar gaussianSeek = (SeekBar) findViewById(R.id.seek_gausian);
        SeekBar lineSeek = (SeekBar) findViewById(R.id.seek_line);
        SeekBar boxSeek = (SeekBar) findViewById(R.id.seek_box);
        SeekBar pixelSeek = (SeekBar) findViewById(R.id.seek_pixcel);
        // Each alpha bar runs from 0 to 254 and starts at 254; updateAlpha adds alphabase, so 254
        // gives an alpha of 255 and 0 gives 1.
        motionSeek.setMax(254);
        motionSeek.setProgress(254);
        gaussianSeek.setMax(254);
        gaussianSeek.setProgress(254);
        lineSeek.setMax(254);
        lineSeek.setProgress(254);
        boxSeek.setMax(254);
        boxSeek.setProgress(254);
        pixelSeek.setMax(254);
        pixelSeek.setProgress(254);
        motionSeek.setOnSeekBarChangeListener(this);
        gaussianSeek.setOnSeekBarChangeListener(this);
        lineSeek.setOnSeekBarChangeListener(this);
        boxSeek.setOnSeekBarChangeListener(this);
        pixelSeek.setOnSeekBarChangeListener(this);
        // Highlights the blur type stored from an earlier visit, trying glass, then line, simple
        // and box, and falling back to glass when none is stored.
        if (preferences.getString("glass", "").equals("yes")) {
            selectBlurType(R.id.imag_blur_glassrine);
        } else if (preferences.getString("line", "").equals("yes")) {
            try {
                selectBlurType(R.id.imag_blur_line);
            } catch (OutOfMemoryError e7) {
                e7.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e22) {
                e22.printStackTrace();
            } catch (ActivityNotFoundException e32) {
                e32.printStackTrace();
            } catch (Resources.NotFoundException e42) {
                e42.printStackTrace();
            } catch (NullPointerException e52) {
                e52.printStackTrace();
            } catch (StackOverflowError e62) {
                e62.printStackTrace();
            }
        } else if (preferences.getString("simple", "").equals("yes")) {
            selectBlurType(R.id.imag_blur_simple);
        } else if (preferences.getString("box", "").equals("yes")) {
            selectBlurType(R.id.imag_blur_box);
        } else {
            try {
                selectBlurType(R.id.imag_blur_glassrine);
            } catch (OutOfMemoryError e72) {
                e72.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e222) {
                e222.printStackTrace();
            } catch (ActivityNotFoundException e322) {
                e322.printStackTrace();
            } catch (Resources.NotFoundException e422) {
                e422.printStackTrace();
            } catch (NullPointerException e522) {
                e522.printStackTrace();
            } catch (StackOverflowError e622) {
                e622.printStackTrace();
            }
        }
        // Simple is then stored and selected regardless of the branch above, so a BlurTask started
        // from here always takes its simple branch.
        this.prefsEditor.putString("simple", "yes");
        this.prefsEditor.commit();
        selectBlurType(R.id.imag_blur_simple);
        // needsLoad starts as true, so the first entry here starts BlurTask; the flag is cleared
        // only if execute returns without a caught error.
        if (needsLoad) {
            try {
                new BlurTask().execute("");
                needsLoad = false;
            } catch (OutOfMemoryError e7222) {
                e7222.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2222) {
                e2222.printStackTrace();
            } catch (ActivityNotFoundException e3222) {
                e3222.printStackTrace();
            } catch (Resources.NotFoundException e4222) {
                e4222.printStackTrace();
            } catch (NullPointerException e5222) {
                e5222.printStackTrace();
            } catch (StackOverflowError e6222) {
                e6222.printStackTrace();
            }
        }
        ((RelativeLayout) findViewById(R.id.lay_cutInside)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lay_cutOutside)).setOnClickListener(this);
        // The "whichShape" extra chooses the starting tool: "rect" opens the rectangle and any
        // other value opens the circle. performClick goes through onClick, so the tool is set up
        // exactly as a user tap would set it up.
        if (getIntent().getStringExtra("whichShape").equals("rect")) {
            findViewById(R.id.layRect).performClick();
        } else {
            findViewById(R.id.layCircle).performClick();
        }
    }

    /**
     * Shows a chosen blur variant: fits it to the screen box, puts it on the overlay and gives it
     * to the circle, rectangle, eraser and blur-eraser views. The cut view and the container size
     * are left unchanged.
     */
    public final void applyBitmap(Bitmap thumb) {
        workingBitmap = thumb;
        workingBitmap = ImageHolder.resizeBitmap(thumb, (int) screenWidth, (int) availableHeight);
        overlayImage.setImageBitmap(workingBitmap);
        circleView.setBitmap(workingBitmap);
        rectView.setBitmap(workingBitmap);
        eraserView.setEraserConfig(workingBitmap, brushSize, eraseSeek.getProgress(), maskSeek.getProgress(), true);
        blurEraserView.setBlurConfig(workingBitmap, overlayImage, brushSize, blurEraseSeek.getProgress(), maskSeek1.getProgress());
    }

    public void checkMenuIds() {
        for (int i = 0; i < menuLayouts.length; i++) {
            menuLayouts[i].getId();
        }
    }

    /**
     * Walks the two parallel arrays. At the matching index the paired seek bar becomes visible;
     * every other index gets a transparent background and hides its bar. For example,
     * imag_blur_simple matches index 1 and shows seek_gausian. An id not in the array hides all
     * five bars.
     */
    public void selectBlurType(int id) {
        for (int i = 0; i < blurTypeButtons.length; i++) {
            if (blurTypeButtons[i].getId() == id) {
                try {
                    seekBars[i].setVisibility(View.VISIBLE);
                } catch (OutOfMemoryError e4) {
                    e4.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                } catch (Resources.NotFoundException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e5) {
                    e5.printStackTrace();
                } catch (StackOverflowError e6) {
                    e6.printStackTrace();
                }
            } else {
                blurTypeButtons[i].setBackgroundResource(R.drawable.trans);
                seekBars[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stores simple = "yes" before closing. The other keys are left as they are, but BlurTask
        // tests simple first, so that is the type a later run starts from.
        prefsEditor.putString("simple", "yes");
        prefsEditor.commit();
        selectBlurType(R.id.imag_blur_simple);
        finish();
    }

    /**
     * Turns an alpha seek-bar value into alphabase + progress, from 1 to 255, and applies it
     * according to currentTool: the eraser tool hides the overlay and gives the value to
     * eraserView, while the other four tools show the overlay with that alpha.
     * ImageView.setAlpha(int) takes values from 0 to 255. Any other tool key does nothing.
     */
    public final void updateAlpha(int progress) {
        if (currentTool.equals("Erase")) {
            try {
                overlayImage.setVisibility(View.GONE);
                eraserView.setAlpha(alphabase + progress);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        } else if (currentTool.equals("BlurErase")) {
            overlayImage.setVisibility(View.VISIBLE);
            overlayImage.setAlpha(alphabase + progress);
        } else if (currentTool.equals("cr1")) {
            overlayImage.setVisibility(View.VISIBLE);
            overlayImage.setAlpha(alphabase + progress);
        } else if (currentTool.equals("Ract")) {
            overlayImage.setVisibility(View.VISIBLE);
            overlayImage.setAlpha(alphabase + progress);
        } else if (currentTool.equals("cutePasteErase")) {
            overlayImage.setVisibility(View.VISIBLE);
            overlayImage.setAlpha(alphabase + progress);
        }
    }

    public final void saveImage() {
        // When the cut tool is active and the blur-type panel was not opened since it was chosen,
        // the cut view is switched to mode 0 and redrawn before the capture.
        if (currentTool.equals("cutePasteErase") && cutpaste.equals("no")) {
            try {
                cutBlurView.setMODE(0);
                cutBlurView.invalidate();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        }
        // The circle and rectangle views are hidden before the capture so their outlines do not
        // end up in the saved image.
        circleView.setVisibility(View.GONE);
        rectView.setVisibility(View.GONE);
        // The copy is taken while the drawing cache is enabled; disabling the cache right after
        // releases it, so the copy is what survives.
        completeImageLayout.setDrawingCacheEnabled(true);
        final Bitmap snapshot = Bitmap.createBitmap(completeImageLayout.getDrawingCache());
        completeImageLayout.setDrawingCacheEnabled(false);
        logoLayout.setVisibility(View.GONE);
        logoLayout.setDrawingCacheEnabled(true);
        Bitmap logoBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
        logoLayout.setDrawingCacheEnabled(false);
        logoLayout.setVisibility(View.GONE);
        // Kept in a field because the dismiss listener reads it later on the UI thread, after
        // saveImage has returned.
        snapshotBitmap = snapshot;
        // Restore the views of the current tool once the snapshot is taken
        if (currentTool.equals("cr1")) {
            try {
                circleView.setVisibility(View.VISIBLE);
                rectView.setVisibility(View.GONE);
                eraserView.setVisibility(View.GONE);
                blurEraserView.setVisibility(View.GONE);
                cutBlurView.setVisibility(View.GONE);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (ActivityNotFoundException e3) {
                e3.printStackTrace();
            } catch (Resources.NotFoundException e4) {
                e4.printStackTrace();
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            } catch (StackOverflowError e6) {
                e6.printStackTrace();
            }
        } else if (currentTool.equals("Ract")) {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.VISIBLE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
        } else if (currentTool.equals("Eraser")) {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.VISIBLE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.GONE);
        } else if (currentTool.equals("BlurErase")) {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.VISIBLE);
            cutBlurView.setVisibility(View.GONE);
        } else if (currentTool.equals("cutePasteErase")) {
            overlayImage.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
            eraserView.setVisibility(View.GONE);
            blurEraserView.setVisibility(View.GONE);
            cutBlurView.setVisibility(View.VISIBLE);
        } else {
            circleView.setVisibility(View.GONE);
            rectView.setVisibility(View.GONE);
        }
        // The dialog is shown at once, and a background thread dismisses it after about one
        // second. The dismiss listener is attached just after the thread starts, and the sleep
        // gives time for that before dismiss fires it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.plzwait), true);
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Runs on the UI thread when the dialog closes, and writes the snapshot taken in
                // saveImage.
                Bitmap snapBitmap = TiltShiftActivity.this.snapshotBitmap;
                try {
                    // A folder named after the app_name string is created with mkdir under the
                    // storage root, while the image itself is written to the SavedImages path
                    // below.
                    String root = Environment.getExternalStorageDirectory().toString();
                    File dir = new File(root, TiltShiftActivity.this.getString(R.string.app_name));
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // The file name is built from a fixed folder path, a prefix and the current
                    // time formatted as day_month_year_hour_minute_second, so only two saves within
                    // the same second produce the same name.
                    String relativePath = "InstaCutPhotoEditor" + "/" + "SavedImages" + "/" + "777" + new SimpleDateFormat("dd_MM_yy_HH_mm_ss").format(System.currentTimeMillis());
                    // mkdirs creates every missing folder on that path; the File built next relies
                    // on those folders existing.
                    File directory = new File(Environment.getExternalStorageDirectory(), "InstaCutPhotoEditor/SavedImages");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // The image file is placed relative to the external storage root
                    File imageFile = new File(root, relativePath + ".png");
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    // PNG is lossless, so Bitmap.compress ignores the quality value 50; the stream
                    // is flushed and closed before the path is used.
                    snapBitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                    outputStream.flush();
                    outputStream.close();

                    String path = imageFile.getAbsolutePath();

                    // The media scanner is told about the new file so other apps can find it.
                    MediaScannerConnection.scanFile(TiltShiftActivity.this, new String[]{imageFile.getPath()}, new String[]{"image/png"}, null);
                    // The viewer screen gets the absolute path under "StatusImagepath", and this
                    // activity finishes once it has been started.
                    Intent intent = new Intent(TiltShiftActivity.this, Activity_ViewImage.class);
                    intent.putExtra("StatusImagepath", path);
                    TiltShiftActivity.this.startActivity(intent);
                    TiltShiftActivity.this.finish();
                    Toast.makeText(TiltShiftActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    Toast.makeText(TiltShiftActivity.this, "Cannot save image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Dispatch is a chain of switches: back calls onBackPressed and done saves; otherwise the id
     * is matched in turn against the blur-type buttons, the tool menu entries, cut inside and
     * outside, the redo buttons and the undo buttons. Each default falls through to the next
     * switch, and an unknown id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.back) {
            if (id != R.id.done) {
                switch (id) {
                    // Every blur-type case writes all five keys, so exactly one of them is "yes".
                    // commit writes them before returning, and applyBitmap then shows the matching
                    // variant. For example, tapping box leaves box = "yes" and the other four
                    // "no".
                    case R.id.imag_blur_box:
                        selectBlurType(R.id.imag_blur_box);
                        prefsEditor.putString("simple", "no");
                        prefsEditor.putString("line", "no");
                        prefsEditor.putString("glass", "no");
                        prefsEditor.putString("box", "yes");
                        prefsEditor.putString("pixl", "no");
                        prefsEditor.commit();
                        applyBitmap(boxBitmap);
                        return;
                    case R.id.imag_blur_glassrine:
                        selectBlurType(R.id.imag_blur_glassrine);
                        this.prefsEditor.putString("simple", "no");
                        this.prefsEditor.putString("line", "no");
                        this.prefsEditor.putString("glass", "yes");
                        this.prefsEditor.putString("box", "no");
                        this.prefsEditor.putString("pixl", "no");
                        this.prefsEditor.commit();
                        applyBitmap(this.glassBitmap);
                        return;
                    case R.id.imag_blur_line:
                        selectBlurType(R.id.imag_blur_line);
                        this.prefsEditor.putString("simple", "no");
                        this.prefsEditor.putString("line", "yes");
                        this.prefsEditor.putString("glass", "no");
                        this.prefsEditor.putString("box", "no");
                        this.prefsEditor.putString("pixl", "no");
                        this.prefsEditor.commit();
                        applyBitmap(this.lineBitmap);
                        return;
                    case R.id.imag_blur_pixl:
                        selectBlurType(R.id.imag_blur_pixl);
                        this.prefsEditor.putString("simple", "no");
                        this.prefsEditor.putString("line", "no");
                        this.prefsEditor.putString("glass", "no");
                        this.prefsEditor.putString("box", "no");
                        this.prefsEditor.putString("pixl", "yes");
                        this.prefsEditor.commit();
                        applyBitmap(this.pixelBitmap);
                        return;
                    case R.id.imag_blur_simple:
                        selectBlurType(R.id.imag_blur_simple);
                        this.prefsEditor.putString("simple", "yes");
                        this.prefsEditor.putString("line", "no");
                        this.prefsEditor.putString("glass", "no");
                        this.prefsEditor.putString("box", "no");
                        this.prefsEditor.putString("pixl", "no");
                        this.prefsEditor.commit();
                        applyBitmap(this.blurredBitmap);
                        return;
                    default:
                        switch (id) {
                            // Opening the blur eraser resets its history (index -1 and
                            // trimRedoHistory), shows the unblurred originalBitmap in that view
                            // and puts the blurred workingBitmap on the overlay.
                            case R.id.layBlurErase:
                                this.blurEraserView.currentIndex = -1;
                                this.blurEraserView.trimRedoHistory();
                                this.blurEraserView.setImageBitmap(originalBitmap);
                                this.blurEraserView.invalidate();
                                // The empty listener replaces any earlier one; with a non-null
                                // listener, the undo and redo code below takes its listener
                                // branches for this view.
                                this.blurEraserView.setUndoRedoListener(new DrawerBlurEraserView.UndoRedoListener() {
                                });
                                this.currentTool = "BlurErase";
                                this.cutpaste = "no";
                                this.overlayImage.setImageBitmap(workingBitmap);
                                this.overlayImage.setVisibility(View.VISIBLE);
                                this.eraseLayout.setVisibility(View.GONE);
                                this.blurEraseLayout.setVisibility(View.VISIBLE);
                                this.blurTypeLayout.setVisibility(View.GONE);
                                this.cutLayout.setVisibility(View.GONE);
                                checkMenuIds();
                                this.circleView.setVisibility(View.GONE);
                                this.rectView.setVisibility(View.GONE);
                                this.eraserView.setVisibility(View.GONE);
                                this.blurEraserView.setVisibility(View.VISIBLE);
                                this.cutBlurView.setVisibility(View.GONE);
                                preferences.getString("pblur", "");
                                if (preferences.getString("pblur", "").equals("")) {
                                    return;
                                }
                                return;
                            // Opens the blur-type panel while keeping the current tool usable: the
                            // branch for currentTool restores the views that tool needs, and the
                            // cut panel is always hidden.
                            case R.id.layBlurType:
                                this.cutLayout.setVisibility(View.GONE);
                                if (this.currentTool.equals("Erase")) {
                                    try {
                                        this.overlayImage.setVisibility(View.GONE);
                                        this.eraseLayout.setVisibility(View.GONE);
                                        this.blurEraseLayout.setVisibility(View.GONE);
                                        this.eraserView.setImageBitmap(workingBitmap);
                                        this.eraserView.setVisibility(View.VISIBLE);
                                        this.circleView.setVisibility(View.GONE);
                                        this.rectView.setVisibility(View.GONE);
                                        this.blurEraserView.setVisibility(View.GONE);
                                        this.cutBlurView.setVisibility(View.GONE);
                                    } catch (OutOfMemoryError e5) {
                                        e5.printStackTrace();
                                    } catch (ArrayIndexOutOfBoundsException e22) {
                                        e22.printStackTrace();
                                    } catch (ActivityNotFoundException e32) {
                                        e32.printStackTrace();
                                    } catch (Resources.NotFoundException e42) {
                                        e42.printStackTrace();
                                    } catch (NullPointerException e52) {
                                        e52.printStackTrace();
                                    } catch (StackOverflowError e62) {
                                        e62.printStackTrace();
                                    }
                                } else if (this.currentTool.equals("BlurErase")) {
                                    this.overlayImage.setVisibility(View.VISIBLE);
                                    this.eraseLayout.setVisibility(View.GONE);
                                    this.blurEraseLayout.setVisibility(View.GONE);
                                    this.eraserView.setVisibility(View.GONE);
                                    this.circleView.setVisibility(View.GONE);
                                    this.rectView.setVisibility(View.GONE);
                                    this.blurEraserView.setVisibility(View.VISIBLE);
                                    this.cutBlurView.setVisibility(View.GONE);
                                } else if (this.currentTool.equals("cr1")) {
                                    // Cancels any animation still running on the rectangle and
                                    // circle views, then sets the circle's stroke, fill and dash
                                    // paints to alpha 255 so the outline is drawn fully opaque.
                                    ValueAnimator dashAnimator = this.rectView.animator;
                                    if (dashAnimator != null) {
                                        try {
                                            dashAnimator.cancel();
                                        } catch (OutOfMemoryError e52) {
                                            e52.printStackTrace();
                                        } catch (ArrayIndexOutOfBoundsException e222) {
                                            e222.printStackTrace();
                                        } catch (ActivityNotFoundException e322) {
                                            e322.printStackTrace();
                                        } catch (Resources.NotFoundException e422) {
                                            e422.printStackTrace();
                                        } catch (NullPointerException e522) {
                                            e522.printStackTrace();
                                        } catch (StackOverflowError e622) {
                                            e622.printStackTrace();
                                        }
                                    }
                                    ValueAnimator fadeAnimator = this.circleView.fadeAnimator;
                                    if (fadeAnimator != null) {
                                        try {
                                            fadeAnimator.cancel();
                                        } catch (OutOfMemoryError e722) {
                                            e722.printStackTrace();
                                        } catch (ArrayIndexOutOfBoundsException e2222) {
                                            e2222.printStackTrace();
                                        } catch (ActivityNotFoundException e3222) {
                                            e3222.printStackTrace();
                                        } catch (Resources.NotFoundException e4222) {
                                            e4222.printStackTrace();
                                        } catch (NullPointerException e5222) {
                                            e5222.printStackTrace();
                                        } catch (StackOverflowError e6222) {
                                            e6222.printStackTrace();
                                        }
                                    }
                                    this.circleView.setVisibility(View.VISIBLE);
                                    this.circleView.strokePaint.setAlpha(255);
                                    this.circleView.fillPaint.setAlpha(255);
                                    this.circleView.dashPaint.setAlpha(255);
                                    this.circleView.invalidate();
                                    this.overlayImage.setVisibility(View.VISIBLE);
                                    this.eraseLayout.setVisibility(View.GONE);
                                    this.blurEraseLayout.setVisibility(View.GONE);
                                    this.circleView.setVisibility(View.VISIBLE);
                                    this.eraserView.setVisibility(View.GONE);
                                    this.blurEraserView.setVisibility(View.GONE);
                                    this.cutBlurView.setVisibility(View.GONE);
                                    this.rectView.setVisibility(View.GONE);
                                } else if (this.currentTool.equals("Ract")) {
                                    // Same as the circle case, except that the rectangle view's
                                    // paints are set to 255 and the rectangle is the view left
                                    // visible.
                                    ValueAnimator dashAnimator = this.rectView.animator;
                                    if (dashAnimator != null) {
                                        try {
                                            dashAnimator.cancel();
                                        } catch (OutOfMemoryError e7222) {
                                            e7222.printStackTrace();
                                        } catch (ArrayIndexOutOfBoundsException e22222) {
                                            e22222.printStackTrace();
                                        } catch (ActivityNotFoundException e32222) {
                                            e32222.printStackTrace();
                                        } catch (Resources.NotFoundException e42222) {
                                            e42222.printStackTrace();
                                        } catch (NullPointerException e52222) {
                                            e52222.printStackTrace();
                                        } catch (StackOverflowError e62222) {
                                            e62222.printStackTrace();
                                        }
                                    }
                                    ValueAnimator fadeAnimator = this.circleView.fadeAnimator;
                                    if (fadeAnimator != null) {
                                        try {
                                            fadeAnimator.cancel();
                                        } catch (OutOfMemoryError e72222) {
                                            e72222.printStackTrace();
                                        } catch (ArrayIndexOutOfBoundsException e222222) {
                                            e222222.printStackTrace();
                                        } catch (ActivityNotFoundException e322222) {
                                            e322222.printStackTrace();
                                        } catch (Resources.NotFoundException e422222) {
                                            e422222.printStackTrace();
                                        } catch (NullPointerException e522222) {
                                            e522222.printStackTrace();
                                        } catch (StackOverflowError e622222) {
                                            e622222.printStackTrace();
                                        }
                                    }
                                    this.rectView.strokePaint.setAlpha(255);
                                    this.rectView.fillPaint.setAlpha(255);
                                    this.rectView.dashPaint.setAlpha(255);
                                    this.rectView.invalidate();
                                    this.overlayImage.setVisibility(View.VISIBLE);
                                    this.eraseLayout.setVisibility(View.GONE);
                                    this.blurEraseLayout.setVisibility(View.GONE);
                                    this.rectView.setVisibility(View.VISIBLE);
                                    this.circleView.setVisibility(View.GONE);
                                    this.eraserView.setVisibility(View.GONE);
                                    this.blurEraserView.setVisibility(View.GONE);
                                    this.cutBlurView.setVisibility(View.GONE);
                                } else if (this.currentTool.equals("cutePasteErase")) {
                                    // Marks that the blur-type panel was opened during cutting, so
                                    // saveImage does not switch the mode again; the cut view moves
                                    // to mode 0 here.
                                    this.cutpaste = "yes";
                                    this.cutBlurView.setMODE(0);
                                    this.cutBlurView.invalidate();
                                    this.overlayImage.setVisibility(View.VISIBLE);
                                    this.eraseLayout.setVisibility(View.GONE);
                                    this.blurEraseLayout.setVisibility(View.GONE);
                                    this.eraserView.setVisibility(View.GONE);
                                    this.circleView.setVisibility(View.GONE);
                                    this.rectView.setVisibility(View.GONE);
                                    this.blurEraserView.setVisibility(View.GONE);
                                    this.cutBlurView.setVisibility(View.VISIBLE);
                                }
                                // The blur-type panel is shown whatever the current tool is.
                                this.blurTypeLayout.setVisibility(View.VISIBLE);
                                this.preferences.getString("blurtype", "");
                                if (this.preferences.getString("blurtype", "").equals("")) {
                                    return;
                                }
                                return;
                            // Makes the circle the active tool: all panels close, the other drawer
                            // views hide, any running shape animations are cancelled, and the
                            // circle view is shown with fully opaque paints.
                            case R.id.layCircle:
                                this.currentTool = "cr1";
                                this.cutpaste = "no";
                                this.eraseLayout.setVisibility(View.GONE);
                                this.blurEraseLayout.setVisibility(View.GONE);
                                this.blurTypeLayout.setVisibility(View.GONE);
                                this.cutLayout.setVisibility(View.GONE);
                                this.overlayImage.setVisibility(View.VISIBLE);
                                checkMenuIds();
                                this.rectView.setVisibility(View.GONE);
                                this.eraserView.setVisibility(View.GONE);
                                this.blurEraserView.setVisibility(View.GONE);
                                this.cutBlurView.setVisibility(View.GONE);
                                ValueAnimator dashAnimator3 = this.rectView.animator;
                                if (dashAnimator3 != null) {
                                    dashAnimator3.cancel();
                                }
                                ValueAnimator fadeAnimator3 = this.circleView.fadeAnimator;
                                if (fadeAnimator3 != null) {
                                    fadeAnimator3.cancel();
                                }
                                this.circleView.setVisibility(View.VISIBLE);
                                this.circleView.strokePaint.setAlpha(255);
                                this.circleView.fillPaint.setAlpha(255);
                                this.circleView.dashPaint.setAlpha(255);
                                this.circleView.invalidate();
                                this.preferences.getString("cr1", "");
                                return;
                            // Opening the cut tool clears its history, sets mode 3, shows the
                            // unblurred originalBitmap under the blurred overlay and turns cutting
                            // on; the cut panel with inside and outside actions becomes visible.
                            case R.id.layCute:
                                this.cutBlurView.currentIndex = -1;
                                this.cutBlurView.trimRedoHistory();
                                this.cutBlurView.setMODE(3);
                                this.cutBlurView.setImageBitmap(originalBitmap);
                                this.cutBlurView.invalidate();
                                this.cutBlurView.setUndoRedoListener(new DrawerCutBlurView.CutBlurUndoListener() {
                                });
                                this.overlayImage.setImageBitmap(workingBitmap);
                                this.overlayImage.setVisibility(View.VISIBLE);
                                this.currentTool = "cutePasteErase";
                                this.cutpaste = "no";
                                this.eraseLayout.setVisibility(View.GONE);
                                this.blurEraseLayout.setVisibility(View.GONE);
                                this.blurTypeLayout.setVisibility(View.GONE);
                                this.cutLayout.setVisibility(View.VISIBLE);
                                checkMenuIds();
                                this.circleView.setVisibility(View.GONE);
                                this.rectView.setVisibility(View.GONE);
                                this.eraserView.setVisibility(View.GONE);
                                this.blurEraserView.setVisibility(View.GONE);
                                this.cutBlurView.setVisibility(View.VISIBLE);
                                this.cutBlurView.setCutActive(true);
                                this.preferences.getString("cut", "");
                                if (this.preferences.getString("cut", "").equals("")) {
                                    return;
                                }
                                return;
                            // Opening the eraser clears its history and gives it the blurred
                            // workingBitmap. The overlay is hidden so that only the eraser view
                            // shows the image.
                            case R.id.layErase:
                                this.eraserView.currentIndex = -1;
                                this.eraserView.trimRedoHistory();
                                this.eraserView.invalidate();
                                this.eraserView.setUndoRedoListener(new DrawerEraserView.UndoRedoListener() {
                                });
                                this.eraserView.setImageBitmap(workingBitmap);
                                this.currentTool = "Erase";
                                this.cutpaste = "no";
                                this.overlayImage.setVisibility(View.GONE);
                                this.eraseLayout.setVisibility(View.VISIBLE);
                                this.blurEraseLayout.setVisibility(View.GONE);
                                this.blurTypeLayout.setVisibility(View.GONE);
                                this.cutLayout.setVisibility(View.GONE);
                                checkMenuIds();
                                this.circleView.setVisibility(View.GONE);
                                this.rectView.setVisibility(View.GONE);
                                this.blurEraserView.setVisibility(View.GONE);
                                this.cutBlurView.setVisibility(View.GONE);
                                this.eraserView.setVisibility(View.VISIBLE);
                                this.preferences.getString("pfocus", "");
                                if (this.preferences.getString("pfocus", "").equals("")) {
                                    return;
                                }
                                return;
                            // Makes the rectangle the active tool; animations on both shape views
                            // are cancelled before its paints are set fully opaque, as in the
                            // circle case.
                            case R.id.layRect:
                                this.currentTool = "Ract";
                                this.cutpaste = "no";
                                this.eraseLayout.setVisibility(View.GONE);
                                this.blurEraseLayout.setVisibility(View.GONE);
                                this.blurTypeLayout.setVisibility(View.GONE);
                                this.cutLayout.setVisibility(View.GONE);
                                ValueAnimator dashAnimator4 = this.rectView.animator;
                                if (dashAnimator4 != null) {
                                    dashAnimator4.cancel();
                                }
                                ValueAnimator fadeAnimator4 = this.circleView.fadeAnimator;
                                if (fadeAnimator4 != null) {
                                    fadeAnimator4.cancel();
                                }
                                this.overlayImage.setVisibility(View.VISIBLE);
                                this.circleView.setVisibility(View.GONE);
                                this.eraserView.setVisibility(View.GONE);
                                this.blurEraserView.setVisibility(View.GONE);
                                this.cutBlurView.setVisibility(View.GONE);
                                this.rectView.setVisibility(View.VISIBLE);
                                this.rectView.strokePaint.setAlpha(255);
                                this.rectView.fillPaint.setAlpha(255);
                                this.rectView.dashPaint.setAlpha(255);
                                this.rectView.invalidate();
                                this.preferences.getString("ract", "");
                                return;
                            default:
                                switch (id) {
                                    // Inside and outside call applyCut with true and false. Any
                                    // exception is printed and ends the click, after the overlay
                                    // has already been made visible.
                                    case R.id.lay_cutInside:
                                        try {
                                            this.overlayImage.setVisibility(View.VISIBLE);
                                            this.cutBlurView.applyCut(true);
                                            return;
                                        } catch (IndexOutOfBoundsException ex22) {
                                            ex22.printStackTrace();
                                            return;
                                        } catch (Exception ex222) {
                                            ex222.printStackTrace();
                                            return;
                                        }
                                    case R.id.lay_cutOutside:
                                        try {
                                            this.overlayImage.setVisibility(View.VISIBLE);
                                            this.cutBlurView.applyCut(false);
                                            return;
                                        } catch (IndexOutOfBoundsException ex2222) {
                                            ex2222.printStackTrace();
                                            return;
                                        } catch (Exception ex22222) {
                                            ex22222.printStackTrace();
                                            return;
                                        }
                                    default:
                                        switch (id) {
                                            // Eraser redo runs only if a path exists after
                                            // currentIndex. It resets the view to its original
                                            // bitmap and replays paths 0 through currentIndex + 1,
                                            // each with its stored width converted from dp to
                                            // pixels, then advances the index. For example, with
                                            // index 1 and 4 paths it replays 0, 1 and 2 and ends
                                            // at index 2.
                                            case R.id.redo:
                                                final ProgressDialog eraseRedoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                                                eraseRedoDialog.setCancelable(false);
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            // The drawing is posted to the UI thread; the
                                                            // background thread only waits 500 ms so that the
                                                            // dialog stays visible before it is dismissed.
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    if (eraserView.currentIndex + 1 < eraserView.paths.size()) {
                                                                        eraserView.setImageBitmap(eraserView.originalBitmap);
                                                                        for (int i = 0; i <= eraserView.currentIndex + 1; i++) {
                                                                            eraserView.currentPath = new Path(eraserView.paths.get(i));
                                                                            eraserView.eraserPaint.setStrokeWidth((float) ImageHolder.dpToPx(eraserView.getContext(), eraserView.strokeWidths.get(i)));
                                                                            eraserView.drawCanvas.drawPath(eraserView.currentPath, eraserView.eraserPaint);
                                                                            eraserView.currentPath.reset();
                                                                        }
                                                                        eraserView.currentIndex++;
                                                                        if (eraserView.undoRedoListener != null) {
                                                                            eraserView.strokeIds.size();
                                                                        }
                                                                        if (eraserView.currentIndex + 1 >= eraserView.paths.size() && eraserView.undoRedoListener != null) {
                                                                            eraserView.strokeIds.size();
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                            Thread.sleep(500);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        eraseRedoDialog.dismiss();
                                                    }
                                                }).start();
                                                return;
                                            case R.id.redo1:
                                                // Blur-eraser redo follows the same replay steps as
                                                // the eraser redo, on blurEraserView's own paths,
                                                // widths and canvas.
                                                final ProgressDialog blurEraseRedoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                                                blurEraseRedoDialog.setCancelable(false);
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    blurEraserView.paths.size();
                                                                    if (blurEraserView.currentIndex + 1 < blurEraserView.paths.size()) {
                                                                        blurEraserView.setImageBitmap(blurEraserView.originalBitmap);
                                                                        for (int i = 0; i <= blurEraserView.currentIndex + 1; i++) {
                                                                            blurEraserView.currentPath = new Path(blurEraserView.paths.get(i));
                                                                            blurEraserView.eraserPaint.setStrokeWidth((float) ImageHolder.dpToPx(blurEraserView.getContext(), blurEraserView.strokeWidths.get(i)));
                                                                            blurEraserView.drawCanvas.drawPath(blurEraserView.currentPath, blurEraserView.eraserPaint);
                                                                            blurEraserView.currentPath.reset();
                                                                        }
                                                                        blurEraserView.currentIndex++;
                                                                        if (blurEraserView.undoRedoListener != null) {
                                                                            blurEraserView.strokeIds.size();
                                                                        }
                                                                        if (blurEraserView.currentIndex + 1 >= blurEraserView.paths.size() && blurEraserView.undoRedoListener != null) {
                                                                            blurEraserView.strokeIds.size();
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                            Thread.sleep(500);
                                                        } catch (Exception e3) {
                                                            e3.printStackTrace();
                                                        }
                                                        blurEraseRedoDialog.dismiss();
                                                    }
                                                }).start();
                                                return;
                                            case R.id.redo2:
                                                final ProgressDialog cutRedoDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                                                cutRedoDialog.setCancelable(false);
                                                new Thread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            TiltShiftActivity.this.runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    // Cut redo turns off the active path, resets the
                                                                    // image, advances currentIndex only when a later
                                                                    // path exists, and leaves redrawPaths to draw the
                                                                    // history up to the new index. The log line records
                                                                    // whether the end of the history was reached.
                                                                    cutBlurView.pathActive = false;
                                                                    Log.i("testings", (cutBlurView.currentIndex + 1 >= cutBlurView.paths.size()) + " Curindx " + cutBlurView.currentIndex + " " + cutBlurView.paths.size());
                                                                    if (cutBlurView.currentIndex + 1 < cutBlurView.paths.size()) {
                                                                        cutBlurView.setImageBitmap(cutBlurView.originalBitmap);
                                                                        cutBlurView.currentIndex++;
                                                                        cutBlurView.redrawPaths();
                                                                        if (cutBlurView.undoRedoListener != null) {
                                                                            cutBlurView.strokeIds.size();
                                                                        }
                                                                        if (cutBlurView.currentIndex + 1 >= cutBlurView.paths.size() && cutBlurView.undoRedoListener != null) {
                                                                            cutBlurView.strokeIds.size();
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                            Thread.sleep(500);
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                        cutRedoDialog.dismiss();
                                                    }
                                                }).start();
                                                return;
                                            default:
                                                switch (id) {
                                                    case R.id.undo:
                                                        // Eraser undo resets to the original bitmap and
                                                        // replays the first currentIndex paths, that is
                                                        // indexes 0 through currentIndex - 1, then steps the
                                                        // index back. For example, index 3 replays 0, 1 and
                                                        // 2 and ends at 2; at index 0 nothing is replayed
                                                        // and the index becomes -1, and at -1 it stays
                                                        // there.
                                                        final ProgressDialog eraseUndoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                                                        eraseUndoDialog.setCancelable(false);
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            eraserView.setImageBitmap(eraserView.originalBitmap);
                                                                            int remaining = eraserView.currentIndex;
                                                                            int i = 0;
                                                                            while (remaining > 0) {
                                                                                eraserView.currentPath = new Path(eraserView.paths.get(i));
                                                                                eraserView.eraserPaint.setStrokeWidth((float) ImageHolder.dpToPx(eraserView.getContext(), eraserView.strokeWidths.get(i)));
                                                                                eraserView.drawCanvas.drawPath(eraserView.currentPath, eraserView.eraserPaint);
                                                                                eraserView.currentPath.reset();
                                                                                Log.i("testings", remaining + "  " + i + " " + eraserView.strokeWidths.get(i));
                                                                                remaining--;
                                                                                i++;
                                                                            }
                                                                            if (eraserView.currentIndex >= 0) {
                                                                                eraserView.currentIndex--;
                                                                                if (eraserView.undoRedoListener != null) {
                                                                                    eraserView.strokeIds.size();
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                    Thread.sleep(500);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                eraseUndoDialog.dismiss();
                                                            }
                                                        }).start();
                                                        return;
                                                    case R.id.undo1:
                                                        // Blur-eraser undo uses the same
                                                        // replay-then-decrement steps on blurEraserView's
                                                        // own history.
                                                        final ProgressDialog blurEraseUndoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                                                        blurEraseUndoDialog.setCancelable(false);
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            blurEraserView.setImageBitmap(blurEraserView.originalBitmap);
                                                                            int remaining = blurEraserView.currentIndex;
                                                                            int i = 0;
                                                                            while (remaining > 0) {
                                                                                blurEraserView.currentPath = new Path(blurEraserView.paths.get(i));
                                                                                blurEraserView.eraserPaint.setStrokeWidth((float) ImageHolder.dpToPx(blurEraserView.getContext(), blurEraserView.strokeWidths.get(i)));
                                                                                blurEraserView.drawCanvas.drawPath(blurEraserView.currentPath, blurEraserView.eraserPaint);
                                                                                blurEraserView.currentPath.reset();
                                                                                Log.i("testings", remaining + "  " + i + " " + blurEraserView.strokeWidths.get(i));
                                                                                remaining--;
                                                                                i++;
                                                                            }
                                                                            if (blurEraserView.currentIndex >= 0) {
                                                                                blurEraserView.currentIndex--;
                                                                                if (blurEraserView.undoRedoListener != null) {
                                                                                    blurEraserView.strokeIds.size();
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                    Thread.sleep(500);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                blurEraseUndoDialog.dismiss();
                                                            }
                                                        }).start();
                                                        return;
                                                    case R.id.undo2:
                                                        final ProgressDialog cutUndoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                                                        cutUndoDialog.setCancelable(false);
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    TiltShiftActivity.this.runOnUiThread(new Runnable() {
                                                                        public void run() {
                                                                            // Cut undo resets the image even at index -1, but
                                                                            // steps back and calls redrawPaths only while the
                                                                            // index is 0 or more.
                                                                            cutBlurView.pathActive = false;
                                                                            cutBlurView.setImageBitmap(cutBlurView.originalBitmap);
                                                                            Log.i("testings", "Performing UNDO Curindx " + cutBlurView.currentIndex + "  " + cutBlurView.paths.size());
                                                                            if (cutBlurView.currentIndex >= 0) {
                                                                                cutBlurView.currentIndex--;
                                                                                cutBlurView.redrawPaths();
                                                                                Log.i("testings", " Curindx " + cutBlurView.currentIndex + "  " + cutBlurView.paths.size());
                                                                                if (cutBlurView.undoRedoListener != null) {
                                                                                    cutBlurView.strokeIds.size();
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                    Thread.sleep(500);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                cutUndoDialog.dismiss();
                                                            }
                                                        }).start();
                                                        return;
                                                    default:
                                                        return;
                                                }
                                        }
                                }
                        }
                }
            } else {
                // Done saves unless the cut tool is active and the cut view reports a path through
                // getPathIs. Exceptions from saveImage are printed, and the screen stays as it is.
                if (!cutBlurView.getPathIs() || !currentTool.equals("cutePasteErase")) {
                    try {
                        saveImage();
                    } catch (Exception e11) {
                        e11.printStackTrace();
                    }
                }
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dispatch by seek-bar id. The two size bars set the brush size directly, the two mask
        // bars rebuild their view's config, and the five alpha bars all go to updateAlpha.
        switch (seekBar.getId()) {
            case R.id.clear_seek:
                // A value of 0 is ignored, so the eraser brush size stays between 1 and 50.
                if (progress != 0) {
                    try {
                        eraserView.brushSize = progress;
                        eraserView.invalidate();
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return;
                    } catch (ArrayIndexOutOfBoundsException e2) {
                        e2.printStackTrace();
                        return;
                    } catch (ActivityNotFoundException e3) {
                        e3.printStackTrace();
                        return;
                    } catch (Resources.NotFoundException e4) {
                        e4.printStackTrace();
                        return;
                    } catch (NullPointerException e5) {
                        e5.printStackTrace();
                        return;
                    } catch (StackOverflowError e6) {
                        e6.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // Same rule for the blur eraser: only values from 1 to 50 reach its brushSize.
            case R.id.clear_seek1:
                if (progress != 0) {
                    try {
                        blurEraserView.brushSize = progress;
                        blurEraserView.invalidate();
                        return;
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                switch (seekBar.getId()) {
                    // A mask change calls setEraserConfig again with the current size bar and the
                    // new mask value, passing false as the last argument, where onCreate and
                    // onPostExecute pass true.
                    case R.id.mask_seek:
                        eraserView.setEraserConfig(workingBitmap, brushSize, eraseSeek.getProgress(), progress, false);
                        return;
                    case R.id.mask_seek1:
                        blurEraserView.setBlurConfig(workingBitmap, overlayImage, brushSize, blurEraseSeek.getProgress(), progress);
                        return;
                    default:
                        // All five alpha bars share one effect: updateAlpha uses only currentTool
                        // and the value, not which bar moved.
                        switch (seekBar.getId()) {
                            case R.id.seek_box:
                                updateAlpha(progress);
                                return;
                            case R.id.seek_gausian:
                                updateAlpha(progress);
                                return;
                            case R.id.seek_line:
                                updateAlpha(progress);
                                return;
                            case R.id.seek_motion:
                                updateAlpha(progress);
                                return;
                            case R.id.seek_pixcel:
                                updateAlpha(progress);
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getId();
    }
}
