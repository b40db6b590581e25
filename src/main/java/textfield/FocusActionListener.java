/*
 * Reacts to focus changes for three targets chosen by id: the clear-text icon, the dropdown, and
 * the URL input's default text.
 */
package textfield;

import android.text.TextUtils;
import android.view.View;

import app.creator.UrlCreatorFragment;

import barcode.scanner.qrcode.reader.flashlight.R;

public final class FocusActionListener implements View.OnFocusChangeListener {

    public final int _id;
    public final Object target;

    public FocusActionListener(Object obj, int i) {
        this._id = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Object obj = this.target;
        switch (this._id) {
            case 0:
                ClearTextIconDelegate clearDelegate = (ClearTextIconDelegate) obj;
                // Runs on both gaining and losing focus. Whether the icon shows is recomputed from
                // the delegate rather than taken from hasFocus.
                clearDelegate.animateIcon(clearDelegate.shouldShowIcon());
                return;
            case 1:
                DropdownIconDelegate dropdown = (DropdownIconDelegate) obj;
                dropdown.hasFocus = hasFocus;
                dropdown.refreshState();
                // Losing focus also unchecks the dropdown and clears its dirty flag. Gaining focus
                // only records the flag and refreshes.
                if (!hasFocus) {
                    dropdown.setChecked(false);
                    dropdown.dropdownDirty = false;
                    return;
                }
                return;
            default:
                UrlCreatorFragment urlCreatorFragment = (UrlCreatorFragment) obj;
                // Fires on gain and loss alike: an empty field is filled with the weblink_body
                // string, and a non-empty one is left untouched.
                if (TextUtils.isEmpty(urlCreatorFragment.urlInput.getText())) {
                    urlCreatorFragment.urlInput.setText(urlCreatorFragment.getResources().getString(R.string.weblink_body));
                    return;
                }
                return;
        }
    }
}
