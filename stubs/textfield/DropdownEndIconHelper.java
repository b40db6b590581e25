// Stand-in for material's package-private DropdownMenuEndIconDelegate (end icon of TextInputLayout), named
// textfield.DropdownEndIconHelper by the app's merged HistoryObserver; only the members it uses.
package textfield;

import android.view.View;
import android.widget.TextView;

/** DropdownMenuEndIconDelegate: its edit text and end icon. */
public class DropdownEndIconHelper {
    public TextView editText;
    public View endIconView;
}
