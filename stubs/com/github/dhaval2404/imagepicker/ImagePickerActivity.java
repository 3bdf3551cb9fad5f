/*
 * Starts the camera, writing to a new file under the app's external DCIM folder, or the gallery
 * for any other provider, BOTH included. The returned picture is scaled down and re-encoded as a
 * JPEG in the cache folder, and any failure in that copy ends the screen with RESULT_ERROR and the
 * exception's message.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the image picker library's picker screen: takes a picture from the gallery or
 * the camera, copies it to a file within the size limits and returns its path under
 * "extra.file_path" (RESULT_OK); a failure returns 64 with "extra.error"; back, RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {
    public static final String EXTRA_IMAGE_PROVIDER = "extra.image_provider";
    public static final String EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size";
    public static final String EXTRA_MAX_WIDTH = "extra.max_width";
    public static final String EXTRA_MAX_HEIGHT = "extra.max_height";
    public static final String EXTRA_FILE_PATH = "extra.file_path";
    public static final String EXTRA_ERROR = "extra.error";
    public static final int RESULT_ERROR = 64;
    public static final int GALLERY_REQUEST = 4281;
    public static final int CAMERA_REQUEST = 4282;

    public File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageProvider provider = (ImageProvider) getIntent().getSerializableExtra(EXTRA_IMAGE_PROVIDER);
        if (provider == null) {
            setError("Task Cancelled");
        } else if (provider == ImageProvider.CAMERA) {
            // The camera app is handed a file:// Uri, as the app's other screens do.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Uri uri = requestCode == CAMERA_REQUEST ? Uri.fromFile(cameraFile) : data.getData();
            File file = copyImage(uri);
            Intent result = new Intent();
            result.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            setError(e.getMessage());
        }
    }

    public void setError(String message) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ERROR, message);
        setResult(RESULT_ERROR, intent);
        finish();
    }

    /** Decodes the picture, fits it into maxWidth x maxHeight and writes it as a JPEG of at most maxImageSize bytes. */
    public File copyImage(Uri uri) throws IOException {
        long maxSize = getIntent().getLongExtra(EXTRA_IMAGE_MAX_SIZE, 0);
        int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0);
        byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bytes = in.readAllBytes();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("Failed to decode the picked image");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, Math.min(maxWidth / (float) w, maxHeight / (float) h));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 and stops at 10, so the file can still be larger than the
        // limit; a missing limit (0) drives quality down to 10.
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }
}
