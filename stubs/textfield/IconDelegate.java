// Stand-in for material's package-private com.google.android.material.textfield.EndIconDelegate (the end-icon
// helper of TextInputLayout), which the decompiled textfield listeners name; only the members they use.
package textfield;

import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

public abstract class IconDelegate {
    public final TextInputLayout layout;
    public final ImageView iconView;
    public EditText editText;

    protected IconDelegate(TextInputLayout layout, ImageView iconView) {
        this.layout = layout;
        this.iconView = iconView;
        this.editText = layout.getEditText();
    }

    /** Shows the end icon when the field has text. */
    public void refreshState() {
        layout.setEndIconVisible(editText != null && editText.getText() != null && editText.getText().length() > 0);
    }
}
