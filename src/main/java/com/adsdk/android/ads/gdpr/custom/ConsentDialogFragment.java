/*
 * Shows the short consent prompt as a non-cancelable dialog whose text names the app. It forwards
 * its two buttons and the back key to the host activity, which must implement
 * ConsentDialogListener. The host is captured in onAttach, before the dialog and view are built,
 * so every forwarded call goes to it.
 */
package com.adsdk.android.ads.gdpr.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.core.DeviceInfo;

/**
 * The short consent prompt of CustomConsentActivity: accept, or more options (the consent page).
 */
public class ConsentDialogFragment extends DialogFragment {
    public static final String TAG = "ConsentDialogFragment";

    public interface ConsentDialogListener {
        void onMoreClicked();

        void onSaveAccepted();

        void onBackRequested(boolean handled);
    }

    private ConsentDialogListener listener;

    public static ConsentDialogFragment newInstance() {
        return new ConsentDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ConsentDialogListener; any other host fails here with
        // ClassCastException.
        listener = (ConsentDialogListener) context;
        // Not cancelable, so neither back nor an outside touch dismisses the dialog; back is
        // routed through the key listener instead.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back is consumed on both down and up, so the dialog never handles it itself. Only the up
        // event reaches the host, with true, so one press gives one call. Other keys return false
        // and keep their default handling.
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
        View view = inflater.inflate(R.layout.oxsdk_consent_privacy_fragment, container, false);
        String appName = DeviceInfo.getAppLabel(inflater.getContext());
        // A null or empty app label falls back to the default name string before it is formatted
        // into the content text.
        if (TextUtils.isEmpty(appName)) {
            appName = getString(R.string.oxsdk_consent_privacy_app_name_default);
        }
        ((TextView) view.findViewById(R.id.oxsdk_consent_privacy_content))
                .setText(getString(R.string.oxsdk_consent_privacy_content, appName));
        view.findViewById(R.id.oxsdk_consent_privacy_accept).setOnClickListener(v -> listener.onSaveAccepted());
        view.findViewById(R.id.oxsdk_consent_privacy_more).setOnClickListener(v -> listener.onMoreClicked());
        return view;
    }
}
