/*
 * Creator screen for free text. It can be prefilled from a clipboard string passed in the fragment
 * arguments under arg_text_from_clipboard. The text is encoded, cached, recorded and shown like in
 * the other creators. The clipboard argument only picks the analytics event name; the barcode
 * content is whatever the field holds.
 */
package app.creator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.analytics.Analytics;

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import app.common.ExportUtil;

import java.util.HashMap;

public class TextCreatorFragment extends BaseCreatorFragment {
    public EditText textInput;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        HashMap<Integer, Integer> requiredFields = new HashMap<>(1);
        requiredFields.put(R.id.edt_text_content, R.id.iv_content_empty_indicator);
        return requiredFields;
    }

    @Override
    public final boolean validate() {
        if (!super.validate()) {
            return true;
        }

        // The clipboard argument is read again here; a missing bundle or key gives null.
        String
                text = textInput.getText().toString(),
                clipboard = getArguments() != null ? getArguments().getString("arg_text_from_clipboard", null) : null;

        Bitmap barcode = ExportUtil.encodeQrCode(getActivity(), "TEXT_TYPE", text);

        if (null != barcode) {
            // A non-empty clipboard argument logs the clipboard event even if the user edited the
            // prefilled text.
            if (!TextUtils.isEmpty(clipboard))
                Analytics.logEvent(getActivity(), "create_success_clipboard");
            else
                Analytics.logEvent(getActivity(), "create_success_text");

            Uri fileUri = ExportUtil.cacheBitmapForSharing(getActivity(), barcode);
            long itemID = saveToHistory("TEXT_TYPE", System.currentTimeMillis(), fileUri, text, text);

            Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
            intent.putExtra("Bitmap", fileUri);
            intent.putExtra("Type", "TEXT_TYPE");
            intent.putExtra("DBItemId", String.valueOf(itemID));
            intent.putExtra("content", text);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text_creator, container, false);
        textInput = root.findViewById(R.id.edt_text_content);
        String clipboard = getArguments() != null ? getArguments().getString("arg_text_from_clipboard", null) : null;
        // Only a non-empty clipboard string fills the field; null or empty leaves the field as
        // inflated.
        if (!TextUtils.isEmpty(clipboard)) {
            textInput.setText(clipboard);
        }
        return root;
    }
}
