/*
 * Converts between dp and pixels using the display density, and reads an Activity's screen size in
 * pixels.
 */
package com.valvabex.ayigirinandini;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class Common {

    public Common() {

    }

    /**
     * The factor is densityDpi / DENSITY_DEFAULT (160); at 480 dpi it is 3, so 10 dp becomes 30 px.
     */
    public float getPx(float dp, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        return dp * (densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public float getdp(float px, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Inverse of getPx: at 480 dpi the factor is 3, so 30 px becomes 10 dp; the float density
        // keeps the division exact.
        return px / (densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public int[] getDisplayDimens(Context context) {
        int[] dimen = new int[2];
        // The context must be an Activity, or the cast throws.
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        dimen[0] = display.getWidth();
        dimen[1] = display.getHeight();
        return dimen;
    }
}
