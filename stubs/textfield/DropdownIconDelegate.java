// Stand-in for material's package-private DropdownMenuEndIconDelegate (dropdown end icon of TextInputLayout);
// only the members the textfield listeners use.
package textfield;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

public class DropdownIconDelegate extends IconDelegate {
    public boolean hasFocus;
    public boolean dropdownDirty;
    public long dropdownActivatedAt = Long.MAX_VALUE;
    private boolean checked;

    public DropdownIconDelegate(TextInputLayout layout, ImageView iconView) {
        super(layout, iconView);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        layout.setEndIconActivated(checked);
    }

    public void toggleDropdown() {
        if (!(editText instanceof AutoCompleteTextView)) {
            return;
        }
        AutoCompleteTextView view = (AutoCompleteTextView) editText;
        // This stub never reads dropdownActivatedAt, so a dirty flag always cancels the toggle;
        // material's delegate also weighs time since activation.
        if (dropdownDirty) {
            dropdownDirty = false;
            return;
        }
        setChecked(!checked);
        if (checked) {
            view.requestFocus();
            view.showDropDown();
        } else {
            view.dismissDropDown();
        }
    }
}
