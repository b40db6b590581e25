// Stand-in for material's package-private PasswordToggleEndIconDelegate (password toggle of TextInputLayout);
// only the members the textfield listeners use.
package textfield;

import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends IconDelegate {
    public PasswordToggleDelegate(TextInputLayout layout, ImageView iconView) {
        super(layout, iconView);
    }
}
