// Stand-in for appcompat CascadingMenuPopup, R8-named menu.PopupState in the app's merged app.core2.ComponentAdapter; only the members it uses.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** The popup handler and the shown popups. */
public class PopupState {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList popups = new ArrayList();
}
