/*
 * Decodes photo files at a bounded size, turns them upright, compresses and saves them as JPEG
 * files in the shared image folder, and maps file or content addresses back to files. getBitmap,
 * ratio and loadBitmapFromPath all go through decodeSampled. That helper first reads only the
 * image bounds and then decodes at a power-of-two sample size. getBitmap then scales and rotates
 * in one createBitmap pass. readPictureDegree supplies the degree that getBitmap and rotateBitmap
 * expect, so a camera photo can be read and turned upright in one step.
 */
package com.raldadex.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.UnifiedFileUtils;

/**
 * The image cache helpers of quabelia's ImageUtils, plus the app's photo handling: decoding at a
 * bounded size, turning upright, compressing for upload and saving.
 */
public class ImageUtils extends quabelia.architecture.utils.ImageUtils {

    public static boolean isHaveTheFile(String path) {
        return UnifiedFileUtils.isHaveTheFile(path);
    }

    public static boolean deleteFile(String path) {
        return UnifiedFileUtils.deleteFile(path);
    }

    /**
     * Decodes the file so that its longer side is about maxSize pixels (never enlarged), turned
     * by degree.
     */
    public static Bitmap getBitmap(String path, int maxSize, int degree) {
        // Sampling stops once the shorter side would fall below maxSize, so the longer side can
        // still be well above maxSize; the matrix below finishes the reduction.
        Bitmap bitmap = decodeSampled(path, maxSize, maxSize);
        if (bitmap == null) {
            return null;
        }
        // Example: a 1600x1200 decode with maxSize 800 gives scale 0.5. A 600x400 decode gives
        // about 1.33, which is not applied, so small images are never enlarged.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // When neither scaling nor turning is needed, the decoded bitmap is returned as is, with
        // no second copy made.
        if (scale < 1f || degree != 0) {
            Matrix matrix = new Matrix();
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
            // The rotation is posted after the scale, so it turns the already scaled image; for 90
            // or 270 the returned bitmap has its width and height swapped.
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /** Decodes the file no larger than needed to fill width x height; null if it is no image. */
    public static Bitmap ratio(String path, int width, int height) {
        // Unlike getBitmap, the result is not scaled further: a large enough image keeps both
        // sides at or above width x height, and at least one side under twice its target.
        return decodeSampled(path, width, height);
    }

    public static Bitmap loadBitmapFromPath(String path, float width, float height) {
        // The float sizes are rounded to whole pixels, so 99.5f becomes 100.
        return decodeSampled(path, Math.round(width), Math.round(height));
    }

    /** Halves the decoded size while the image stays at least width x height. */
    private static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so the size can be measured before the sample is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 file with a 1000x1000 target: sample 2 gives 2000x1500; sample 4
        // would give 1000x750, under 1000 high, so sample stays 2. Width and height need to be
        // positive. An unreadable file leaves the bounds at -1, and the loop does not run.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(path, options);
    }

    /** How far a camera photo is turned, from its EXIF orientation: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            // A file without the orientation tag falls back to ORIENTATION_NORMAL and so to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also map to 0, so only pure rotations are
                // undone.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright, and the caller gets 0 instead of an exception.
            LogUtils.defaultLog(e);
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same instance, not a copy, for a null bitmap or 0 degrees.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as a JPEG to the path. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // Missing parent folders are created before the stream is opened.
            UnifiedFileUtils.makesureParentExist(file);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.defaultLog(e);
        } finally {
            // This runs even when opening failed, in which case out is still null.
            UnifiedFileUtils.closeStream(out);
        }
    }

    /** A new empty file in the image folder, for the camera to write a photo to. */
    public static File saveImage() throws IOException {
        // The name is the current time in milliseconds.
        File file = new File(UnifiedFileUtils.getImagePath(), System.currentTimeMillis() + ".jpg");
        UnifiedFileUtils.makesureParentExist(file);
        // Creates the empty file so the path exists before anything writes to it.
        file.createNewFile();
        return file;
    }

    /**
     * Saves the bitmap as a JPEG in the image folder, lowering the quality from the given one until
     * the file is at most maxKilobytes (or the quality is down to 10), and returns its path.
     */
    public static String saveImage(Bitmap bitmap, int quality, int maxKilobytes) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Each pass compresses the same bitmap again, from scratch, at a quality 10 lower.
        // Example: quality 90 with a 300 KB limit: if 90 yields 420 KB and 80 yields 290 KB, the
        // loop stops at 80. The loop ends once quality is 10 or less, so a start of 95 can end at
        // 5.
        while (bytes.size() > maxKilobytes * 1024 && quality > 10) {
            quality -= 10;
            // reset empties the buffer so the next compress does not append to the previous
            // attempt.
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The final quality is part of the name: quality 80 gives a name ending in _80.jpg.
        File file = new File(UnifiedFileUtils.getImagePath(), System.currentTimeMillis() + "_" + quality + ".jpg");
        FileOutputStream out = null;
        try {
            UnifiedFileUtils.makesureParentExist(file);
            out = new FileOutputStream(file);
            bytes.writeTo(out);
        } catch (IOException e) {
            LogUtils.defaultLog(e);
        } finally {
            UnifiedFileUtils.closeStream(out);
        }
        return file.getPath();
    }

    /** A new unique name under which a photo of the given kind is uploaded. */
    public static String getImageName(int type) {
        // The random UUID keeps names of the same kind apart: type 2 gives 2_<uuid>.jpg.
        return type + "_" + UUID.randomUUID() + ".jpg";
    }

    /** The file behind a "file:" or media "content:" address; null when there is none. */
    public static File getFileByUri(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // The path is taken straight from the address; the file need not exist.
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Asks the provider for the DATA column. A provider without a row or value for it
            // leads to the final null return.
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return new File(cursor.getString(0));
                    }
                } finally {
                    // Closed in finally, so the cursor is released on every path, including the
                    // early return.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
