/*
 * Layout container that sends Back and Settings key events to its one registered key listener and
 * consumes them. Any other key, and these two keys when no listener is set, takes normal dispatch.
 */
package barcode.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Special window view used to intercept the key events and forward them to its key listener.
 */
public class FloatingWindowView extends LinearLayout {

    OnKeyListener keyListener = null;

    public FloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == 176) { // 176 is KeyEvent.KEYCODE_SETTINGS
            if (keyListener != null) {
                // Both keys reach the listener as KEYCODE_BACK, and this runs for key down and key
                // up alike, so the listener is called twice per press.
                keyListener.onKey(this, KeyEvent.KEYCODE_BACK, event);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(OnKeyListener keyListener) {
        // Kept here so dispatchKeyEvent can read it; passing null turns the interception off.
        this.keyListener = keyListener;
        super.setOnKeyListener(keyListener);
    }

}
