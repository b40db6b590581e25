package ui;

import android.app.Activity;
import android.view.WindowManager;

/** Status bar colouring of the app's screens. */
public class ResultFactory {
    /** Parses a decoded code into its zxing type (URL, Wi-Fi, contact, ...). */
    public static ResultWrapper parse(android.content.Context context, com.google.zxing.Result result) {
        // context is not used. zxing picks the type from the result's text and format alone.
        return new ResultWrapper(com.google.zxing.client.result.ResultParser.parseResult(result));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The status bar colour only takes effect while the window draws the system bar
        // backgrounds, hence the flag first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
