package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.creator.WifiCreatorFragment;

/**
 * R8-merged OnItemSelectedListener. kind 2: the Wi-Fi creator's security spinner sets
 * securityType (0 WPA, 1 WEP, 2 none); with no security the password indicator is hidden.
 */
public final class q1_2 implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public q1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WifiCreatorFragment fragment = (WifiCreatorFragment) target;
        // The spinner position is stored directly, so item order must stay 0 WPA, 1 WEP, 2 none.
        fragment.securityType = position;
        // Picking a secured type again does not bring the indicator back.
        if (position == 2 && fragment.passwordIndicator != null) {
            fragment.passwordIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
