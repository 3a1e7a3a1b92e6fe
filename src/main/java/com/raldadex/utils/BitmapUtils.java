/*
 * Static bitmap helpers. readBitMap decodes a resource in a lighter pixel format; blurBitmap
 * shrinks a bitmap, runs a box blur over its pixel array along rows and then columns, and puts the
 * result into an ImageView; downloadBitmapSave fetches an image on its own thread and inserts it
 * into MediaStore.
 */
package com.raldadex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import quabelia.architecture.common.Common;
import quabelia.architecture.utils.LogUtils;

/**
 * Bitmaps for backgrounds: decoded lean, blurred behind a screen's content, and images saved
 * from a web page to the gallery.
 */
public class BitmapUtils {

    private static final float DEFAULT_BLUR_RADIUS = 10f;
    /** The image is blurred at this fraction of its size, which also softens it. */
    private static final float BLUR_SCALE = 0.125f;

    /** Decodes a drawable resource in RGB_565, half the memory of the default, for large art. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha, so transparent parts of the resource lose their transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, options);
    }

    public static void blurBitmap(Bitmap bitmap, Context context, ImageView imageView) {
        blurBitmap(bitmap, context, imageView, DEFAULT_BLUR_RADIUS);
    }

    /**
     * Shows a blurred copy of the bitmap in the view; the radius is in pixels of the shrunk copy.
     */
    public static void blurBitmap(Bitmap bitmap, Context context, ImageView imageView, float radius) {
        // Shrunk to an eighth per side, at least 1 pixel: a 1080x1920 bitmap becomes 135x240, so
        // the blur works on 1/64 of the pixels.
        int width = Math.max(1, Math.round(bitmap.getWidth() * BLUR_SCALE));
        int height = Math.max(1, Math.round(bitmap.getHeight() * BLUR_SCALE));
        // The ARGB_8888 copy is made mutable, so setPixels can write to it.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rounded to whole pixels; a radius below 0.5 still blurs with 1.
        int r = Math.max(1, Math.round(radius));
        // Two one-dimensional passes give a square box average over (2r+1) by (2r+1) pixels away
        // from the edges.
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        imageView.setImageBitmap(small);
    }

    /** One pass of a box blur along the rows, or along the columns. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        // Each line is copied out first, so the averages read the original values and not ones
        // already written in this pass.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // The window is cut at the ends of the line and count divides by the pixels
                // actually summed, so edge pixels average fewer neighbours instead of reading past
                // the array.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // >>> keeps alpha positive; each channel is averaged alone within 0..255, so
                    // the repacked value never spills between channels.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    count++;
                }
                pixels[rows ? l * width + i : i * width + l] =
                        (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count;
            }
        }
    }

    /** Downloads the image on a background thread and adds it to the device's gallery. */
    public static void downloadBitmapSave(final String url) {
        // Runs off the calling thread because the network and MediaStore calls block; the caller
        // is not told whether it worked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    if (bitmap != null) {
                        // The title is the current millisecond time and the description the source
                        // URL.
                        MediaStore.Images.Media.insertImage(Common.application.getContentResolver(), bitmap,
                                String.valueOf(System.currentTimeMillis()), url);
                    }
                } catch (Exception e) {
                    // Any failure, such as a bad URL or a network error, is only logged.
                    LogUtils.defaultLog(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
