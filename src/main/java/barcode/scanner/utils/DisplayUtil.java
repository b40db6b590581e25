/*
 * Converts dp to pixels, and reads the status bar height from the system dimension, returning 0
 * when that resource is absent.
 */
package barcode.scanner.utils;

import android.content.Context;

/**
 * Pixel conversions and the status bar height.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For 10 dp at density 2.625,
        // 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
