package com.valvabex.ayigirinandini;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

public class Common {

    public Common() {

    }

    /**
     * The factor is densityDpi / 160; at 480 dpi it is 3, so 10 dp becomes 30 px.
     */
    public float getPx(float dp, Context context) {
        Float density = Float.valueOf(context.getResources().getDisplayMetrics().densityDpi);
        Float d1 = density / Float.valueOf(160);
        return dp * d1;
    }

    public float getdp(float px, Context context) {
        Float density = Float.valueOf(context.getResources().getDisplayMetrics().densityDpi);
        Float d1 = density/ Float.valueOf(160);
        return px / d1;
    }

    /**
     * The context must be an Activity or the cast throws; it returns {width, height} in pixels.
     */
    public int[] getDisplayDimens(Context context) {
        int[] dimen = new int[2];
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        dimen[0] = display.getWidth();
        dimen[1] = display.getHeight();
        return dimen;
    }
}
