/*
 * Thin front for debug output; the tag, the on/off switch, writing to the file and printing are
 * all handled by UnifiedFileUtils.
 */
package quabelia.architecture.utils;

import android.util.Log;

/**
 * Debug output. Every method goes through UnifiedFileUtils, so all of it is silent unless
 * UnifiedFileUtils.setWriteLog(true) was called.
 */
public class LogUtils {

    public static void defaultLog(String msg) {
        log(UnifiedFileUtils.getTAG(), msg);
    }

    /**
     * Logs the exception and, through UnifiedFileUtils.writeLog, appends its stack to the log
     * file.
     */
    public static void defaultLog(Throwable t) {
        UnifiedFileUtils.writeLog(String.valueOf(t), t);
    }

    public static void log(String tag, String msg) {
        if (UnifiedFileUtils.isWriteLog()) {
            // String.valueOf turns a null message into "null", since Log.d does not accept null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        UnifiedFileUtils.print(msg, 0);
    }

    public static void printError(String msg) {
        UnifiedFileUtils.print(msg, 1);
    }
}
