/*
 * Converts dp to pixels by display density, rounded to the nearest pixel: 10 dp at density 1.5
 * gives 15 px.
 */
package app.common.core.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
