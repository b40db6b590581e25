/*
 * Shows the full consent page as a non-cancelable dialog: the checkbox starts from the stored GDPR
 * status, each partner link opens through the host, and back and save go to the host activity,
 * which must implement ConsentPageListener. Nothing is stored here; save only reports the checkbox
 * state.
 */
package com.adsdk.android.ads.gdpr.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.core.ConsentDialog;
import com.adsdk.core.SdkPrefs;

/**
 * The full consent page of CustomConsentActivity: the personalised-ads box, the partners' policy
 * links, back and save.
 */
public class ConsentPageFragment extends DialogFragment {
    public static final String TAG = "ConsentPageFragment";

    public interface ConsentPageListener {
        void onSaveResult(boolean accepted);

        void onBackRequested(boolean handled);

        void openUrl(String url);
    }

    private ConsentPageListener listener;

    public static ConsentPageFragment newInstance() {
        return new ConsentPageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ConsentPageListener fails here with ClassCastException.
        listener = (ConsentPageListener) context;
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back is consumed on both down and up, and only the up event calls onBackRequested. The
        // key passes true while the on-screen back button below passes false, so the host can tell
        // the two apart.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                listener.onBackRequested(true);
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oxsdk_consent_fragment, container, false);
        // Checked unless "denied" (0) is stored.
        final CheckBox checkBox = view.findViewById(R.id.oxsdk_consent_cb);
        checkBox.setChecked(SdkPrefs.INSTANCE.getGdprStatus() != 0);
        ((TextView) view.findViewById(R.id.oxsdk_consent_note)).setText(R.string.oxsdk_consent_consent_note);
        // Rows come from the demand-links string array, and the item at a clicked row's position
        // is the string handed to openUrl.
        final ConsentDialog.ConsentLinksAdapter links = new ConsentDialog.ConsentLinksAdapter(inflater.getContext(),
                R.layout.oxsdk_consent_links_item, getResources().getStringArray(R.array.oxsdk_consent_demand_links));
        ListView linkList = view.findViewById(R.id.oxsdk_consent_demand_links);
        linkList.setAdapter(links);
        linkList.setOnItemClickListener((parent, item, position, id) -> listener.openUrl((String) links.getItem(position)));
        view.findViewById(R.id.oxsdk_consent_back).setOnClickListener(v -> listener.onBackRequested(false));
        // The checkbox is read at click time, so the reported choice is whatever the user left it
        // at, not the stored status it started from.
        view.findViewById(R.id.oxsdk_consent_save).setOnClickListener(v -> listener.onSaveResult(checkBox.isChecked()));
        return view;
    }
}
