/*
 * Converts dp to pixels by the display density. Adding 0.5 before the cast rounds, so 3dp at
 * density 1.5 gives 5.
 */
package quabelia.architecture.swipe;

import android.content.Context;

/**
 * Unit conversion for the swipe-back settings and the screens.
 */
public class DensityUtil {

    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
