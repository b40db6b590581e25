// Stand-in for material's package-private ClearTextEndIconDelegate (clear-text end icon of TextInputLayout);
// only the members the textfield listeners use.
package textfield;

import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

public class ClearTextIconDelegate extends IconDelegate {
    public ClearTextIconDelegate(TextInputLayout layout, ImageView iconView) {
        super(layout, iconView);
    }

    public boolean shouldShowIcon() {
        return editText != null && editText.hasFocus() && editText.getText() != null && editText.getText().length() > 0;
    }

    /**
     * Sets visibility at once, with no animation.
     */
    public void animateIcon(boolean show) {
        layout.setEndIconVisible(show);
    }
}
