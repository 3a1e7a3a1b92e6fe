/*
 * Wraps CountDownTimer so that its ticks and its end reach the one TimeCountInter set through
 * setInter; with none set they are dropped. getTimestamp is a separate static helper for the
 * current time.
 */
package com.raldadex.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports the whole seconds left on each tick and tells when it has ended.
 */
public class TimeUtils extends CountDownTimer {

    private TimeCountInter inter;

    public interface TimeCountInter {
        /** The seconds left, as plain digits. */
        void onIng(String message);

        void onEnd();
    }

    public TimeUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setInter(TimeCountInter inter) {
        this.inter = inter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with 4,990 ms left, (4,990 + 500) / 1000 gives 5.
        if (inter != null) {
            // Rounded to the nearest second, so a tick that comes a few milliseconds late still
            // shows the second it stands for.
            inter.onIng(String.valueOf((millisUntilFinished + 500) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (inter != null) {
            inter.onEnd();
        }
    }

    /**
     * The current time in whole seconds since the epoch, as the request signatures use it.
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds: 12,345,678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
