/*
 * Loads every image in the external media store on a worker thread and groups the file paths by
 * bucket into PhotoDirectoryBean folders. getPhotoDirs starts the thread, and queryPhotoDirs does
 * the query and grouping. The result is posted back to the activity's UI thread for the callback.
 * Rows come newest first and folders keep insertion order, so the first folder holds the newest
 * photo.
 */
package com.raldadex.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.raldadex.travel.bean.PhotoDirectoryBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from the media store, grouped by the folder they are in.
 */
public class MediaStoreHelper {

    /** Gets the folders of photos, on the main thread. */
    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectoryBean> directories);
    }

    /**
     * Queries the photos off the main thread and hands the folders to the callback: the folder
     * with the newest photo first, and in each folder the newest photo first.
     */
    public static void getPhotoDirs(final Activity activity, final PhotosResultCallback callback) {
        // Each call starts its own thread, keeping the provider query off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoDirectoryBean> directories = queryPhotoDirs(activity);
                // runOnUiThread posts the result so the callback can touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResultCallback(directories);
                    }
                });
            }
        }).start();
    }

    private static List<PhotoDirectoryBean> queryPhotoDirs(Activity activity) {
        // LinkedHashMap keeps the folders in the order their first, and so newest, photo is met.
        Map<String, PhotoDirectoryBean> directories = new LinkedHashMap<String, PhotoDirectoryBean>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Columns are read by their position in projection: 1 is the file path, 2 the
                    // bucket id, 3 the bucket name.
                    String bucketId = cursor.getString(2);
                    PhotoDirectoryBean directory = directories.get(bucketId);
                    if (directory == null) {
                        directory = new PhotoDirectoryBean();
                        // The folder name comes from the first row of that bucket only.
                        directory.setName(cursor.getString(3));
                        directories.put(bucketId, directory);
                    }
                    directory.addPhoto(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor leaves the map empty, so the callback gets an empty list, never null.
        return new ArrayList<PhotoDirectoryBean>(directories.values());
    }
}
