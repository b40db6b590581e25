package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * A plain dialog without a title whose window background is transparent, so the content layout
 * draws its own card.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The window background is transparent, so only the content's own card shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void setContentView(android.view.View view) {
        // This must come before super.setContentView, because window features cannot be requested
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }
}
