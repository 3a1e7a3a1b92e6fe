/*
 * Finds Universal Image Loader's cache folder for the application, sums the sizes of all files
 * under it recursively, and deletes a folder tree depth first.
 */
package com.raldadex.utils;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Locale;

import quabelia.architecture.common.Common;

/**
 * The image cache that the settings screen measures and clears.
 */
public class FileUtils {

    /** The folder where downloaded images are cached. */
    public static String getCacheDirectory() {
        return StorageUtils.getCacheDirectory(Common.application).getPath();
    }

    /** The size of the cache in megabytes with one decimal, such as "12.5MB". */
    public static String calculateCacheSize() {
        // Bytes to megabytes by 1024 twice: 13107200 bytes gives 12.5, shown as "12.5MB".
        double megabytes = folderSize(new File(getCacheDirectory())) / 1024.0 / 1024.0;
        return String.format(Locale.US, "%.1fMB", megabytes);
    }

    /**
     * Deletes everything inside the folder, and the folder itself too when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // listFiles gives null for a plain file or an unreadable folder, so the recursion stops
        // there and only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, since File.delete fails on a folder that is not empty.
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    private static long folderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // Null children means a file or a path that can't be listed; only a file adds its
            // length.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }
}
