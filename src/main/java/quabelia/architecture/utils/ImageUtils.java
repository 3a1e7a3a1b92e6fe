/*
 * Stores image bytes in a cache folder on external storage under an MD5 file name and reads them
 * back. It also converts between bytes, files, bitmaps and drawables, and writes a drawable as a
 * JPEG into the photo folder. A typical round trip is getBytesFromBitmapDrawableWithUrl then
 * saveToSdcard, and later getFromSdcard then getBitmapDrawableFromBytes. Most failures come back
 * as null or false rather than as exceptions.
 */
package quabelia.architecture.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import quabelia.architecture.common.Common;

/**
 * Image files: the image cache on external storage, encoding and decoding, and saving to the
 * photo folder. Cache entries are addressed by a key, usually ImageLoader.getTheCacheUrl(url).
 */
public class ImageUtils {

    /**
     * The cache file of a key: external storage root + UnifiedFileUtils.getBasePath() + "cache/"
     * + the MD5 of the key in hex, so that any URL gives one valid file name and different keys
     * give different files. The cache folder is created if missing. Null when no external storage
     * is mounted or the key is null.
     */
    public static String getCachePath(String key) {
        // A null root, meaning no mounted storage, is what makes every cache method here give null
        // or false.
        String root = UnifiedFileUtils.printSDCardRoot();
        if (root == null || key == null) {
            return null;
        }
        File dir = new File(root + UnifiedFileUtils.getBasePath() + UnifiedFileUtils.PATH_CACHE);
        // Runs on every lookup, so a deleted cache folder is created again on the next access.
        UnifiedFileUtils.mkdirs(dir);
        return new File(dir, md5(key)).getAbsolutePath();
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // %032x pads with leading zeros, which BigInteger drops. Without the padding, a digest
            // starting with a zero byte would give fewer than 32 hex digits.
            return String.format(Locale.US, "%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Wraps the checked exceptions of getInstance and getBytes in an unchecked one, so
            // callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the data to the key's cache file, replacing it. False when there is nothing to write,
     * no storage, or the write fails.
     */
    public static boolean saveToSdcard(String key, byte[] data) {
        String path = getCachePath(key);
        if (path == null || data == null) {
            return false;
        }
        try {
            // Opening a FileOutputStream truncates an existing file, which is how an earlier entry
            // is replaced.
            UnifiedFileUtils.saveBytes(data, new FileOutputStream(path));
            return true;
        } catch (IOException e) {
            LogUtils.defaultLog(e);
            return false;
        }
    }

    /**
     * The bytes of the key's cache file, or null when it is not cached.
     */
    public static byte[] getFromSdcard(String key) {
        String path = getCachePath(key);
        // isFile also rejects a directory at that path.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return UnifiedFileUtils.readFile(path);
    }

    public static BitmapDrawable getBitmapDrawableFromBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray returns null for bytes that are not an image, and toDrawable passes that
        // null on.
        return toDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /**
     * Decodes an image file, halving it while its shorter side stays at least size pixels; size 0
     * or less decodes it whole. Null when the file is missing or not an image.
     */
    public static BitmapDrawable getBitmapDrawableFromPath(String path, int size) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, to choose the
        // sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000x3000 image with size 700. 3000/2 = 1500 and 3000/4 = 750 pass, 3000/8 =
        // 375 does not, so the sample is 4 and the decode is 1000x750.
        while (size > 0 && shorter / (sample * 2) >= size) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so the second pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return toDrawable(BitmapFactory.decodeFile(path, options));
    }

    private static BitmapDrawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Without Common.application there are no Resources to give the drawable the display's
        // density, so the constructor without Resources is used.
        return Common.application == null ? new BitmapDrawable(bitmap)
                : new BitmapDrawable(Common.application.getResources(), bitmap);
    }

    /**
     * Encodes the drawable's bitmap at full quality, as PNG or JPEG after the URL (see
     * getBytesFromBitmapWithUrl). Null for a null drawable.
     */
    public static byte[] getBytesFromBitmapDrawableWithUrl(BitmapDrawable drawable, String url) {
        return drawable == null ? null : getBytesFromBitmapWithUrl(drawable.getBitmap(), url, 100);
    }

    /**
     * Encodes as PNG when the URL's path, before any '?', ends in ".png", else as JPEG at the
     * given quality (0 to 100).
     */
    public static byte[] getBytesFromBitmapWithUrl(Bitmap bitmap, String url, int quality) {
        if (bitmap == null) {
            return null;
        }
        // Lower-casing and cutting at '?' make "A.PNG?v=2" count as PNG; a null URL gives JPEG.
        String path = url == null ? "" : url.toLowerCase(Locale.US).split("\\?")[0];
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality; JPEG drops any alpha channel.
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * Shrinks the bitmap by the factor: 8 gives an eighth of its width and height. A factor of 1
     * or less returns the bitmap itself.
     *
     * @param filter whether to filter while scaling
     */
    public static Bitmap scalePicture(Bitmap bitmap, float scale, boolean filter) {
        if (bitmap == null || scale <= 1) {
            return bitmap;
        }
        // Each side is rounded and kept at least 1 pixel: 100x3 at scale 8 gives 13x1.
        int width = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() / scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * Saves the image as a JPEG in UnifiedFileUtils.getImagePath(), named after the last part of
     * the URL without its extension ("raldadex://app/qrcode" gives "qrcode.jpg"), and asks the
     * media scanner to add it to the photos. False when there is no image or storage, or the
     * write fails.
     */
    public static boolean saveBitmapToPhoto(Drawable drawable, String url) {
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null || !UnifiedFileUtils.hasSDCardMounted()) {
            return false;
        }
        // An empty name falls back to "image", and a later image with the same name overwrites the
        // earlier file.
        String name = StringUtils.getEndString(url);
        File file = new File(UnifiedFileUtils.getImagePath(), (TextUtils.isEmpty(name) ? "image" : name) + ".jpg");
        try {
            // Passing ".jpg" as the URL forces JPEG, whatever the source URL was.
            UnifiedFileUtils.saveBytes(getBytesFromBitmapWithUrl(bitmap, ".jpg", 100), new FileOutputStream(file));
        } catch (IOException e) {
            LogUtils.defaultLog(e);
            return false;
        }
        if (Common.application != null) {
            // The scan registers the file with the media store so galleries list it; without an
            // application context the file is saved but not scanned.
            MediaScannerConnection.scanFile(Common.application, new String[] { file.getAbsolutePath() }, null, null);
        }
        return true;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable gives back its own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain color, can't be drawn to a bitmap
        // here and gives null.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's own bounds, which stay changed for anyone else who uses
        // it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
