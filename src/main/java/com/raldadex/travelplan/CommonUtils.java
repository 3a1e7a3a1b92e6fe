/*
 * Saves and loads a signed-out user's plans by Java serialization in one fixed file. A write
 * replaces the file, and a failed read logs and returns null.
 */
package com.raldadex.travelplan;

import android.content.Context;

import com.raldadex.travelplan.bean.TravelPlanBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.UnifiedFileUtils;

/**
 * Keeps the travel plans of a user who is not signed in, in a file of the app's own storage.
 */
public class CommonUtils {

    /** The file's name in the app's files folder; the plan editor deletes it by this name. */
    private static final String TRAVEL_PLAN_FILE = "travel_plan_data_file_path";

    /** The stored plans; null when none were stored or the file cannot be read. */
    public static TravelPlanBean getTravelPlanDataFromFile(Context context) {
        File file = new File(context.getFilesDir(), TRAVEL_PLAN_FILE);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // A file holding another type fails this cast with ClassCastException, which the catch
            // below also turns into null.
            return (TravelPlanBean) in.readObject();
        } catch (Exception e) {
            LogUtils.defaultLog(e);
            return null;
        } finally {
            // in is still null here when opening failed, so closeStream then receives null.
            UnifiedFileUtils.closeStream(in);
        }
    }

    /** Replaces the stored plans. */
    public static void writeTravelPlanDataToFile(Context context, TravelPlanBean travelPlanBean) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream empties the file first, so a failure midway can leave a partial
            // file, and a later read of it fails and returns null.
            out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), TRAVEL_PLAN_FILE)));
            out.writeObject(travelPlanBean);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        } finally {
            UnifiedFileUtils.closeStream(out);
        }
    }

    /**
     * Takes a full path, unlike the two methods above, which build theirs from the Context.
     */
    public static void deleteFile(String path) {
        UnifiedFileUtils.deleteFile(path);
    }
}
