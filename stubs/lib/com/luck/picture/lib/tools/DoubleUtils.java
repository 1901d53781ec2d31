package com.luck.picture.lib.tools;

import android.os.SystemClock;

/**
 * Stand-in for PictureSelector 2.x's DoubleUtils (not served here): tells a tap that follows the
 * last one taken within a short window.
 */
public class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime = -TIME;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        if (time >= lastClickTime && time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
