/*
 * Logs each uncaught exception and then passes it on to the handler that was set before, so the
 * usual handling still runs.
 */
package quabelia.architecture.base;

import android.content.Context;

import quabelia.architecture.utils.LogUtils;

/**
 * Records every uncaught exception through LogUtils (to the log file when logging is on), then
 * hands it to the handler that was installed before, which ends the process as usual.
 */
public class UncatchExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static UncatchExceptionHandler instance;

    /**
     * The handler that was the default before init; null if there was none, and then the exception
     * is only logged.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized UncatchExceptionHandler getInstance() {
        if (instance == null) {
            instance = new UncatchExceptionHandler();
        }
        return instance;
    }

    /**
     * Installs this handler for all threads; a second call changes nothing.
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would save this handler as the previous one, and
        // uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging comes first, while the process is still alive to write it.
        LogUtils.defaultLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
