/*
 * Lets a toast stay up for any time shorter than Toast's long length. The constructor picks the
 * nearest built-in length, and show() ends the toast early by a timed cancel.
 */
package com.raldadex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast that shows for a given number of milliseconds instead of Toast's two fixed lengths.
 * It shows its message as plain text until setView gives it another view.
 */
public class ShowToast extends Toast {
    /** Longest time one Toast stays up, LENGTH_LONG, in milliseconds. */
    private static final long LONG_MILLIS = 3500;
    private final long time;
    /**
     * Bound to the main looper, so the timed hide runs on the UI thread whichever thread calls
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    /**
     * @param time how long the toast shows, in milliseconds
     */
    public ShowToast(Context context, String message, long time) {
        super(context);
        this.time = time;
        TextView text = new TextView(context);
        text.setText(message);
        setView(text);
        // The built-in length has to be at least the wanted time: 1500 ms gives LENGTH_SHORT,
        // about 2000 ms, cut to 1500 by the hide; 3000 ms gives LENGTH_LONG, cut to 3000.
        setDuration(time > 2000 ? LENGTH_LONG : LENGTH_SHORT);
    }

    /**
     * Shows the toast and hides it once its time is up; a time longer than Toast's long length
     * ends with that length.
     */
    @Override
    public void show() {
        super.show();
        // No hide is posted for 3500 ms or more; a request of 5000 ms ends at the long length,
        // 3500 ms.
        if (time < LONG_MILLIS) {
            handler.postDelayed(hide, time);
        }
    }
}
