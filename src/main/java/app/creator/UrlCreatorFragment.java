/*
 * Creator screen for a web link, prefilled from a clipboard string argument when one is present.
 * The link is encoded, cached, saved to history with type "URI" and opened in the result screen.
 * The clipboard argument only changes which analytics event is logged.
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

import textfield.FocusActionListener;

import java.util.HashMap;

public class UrlCreatorFragment extends BaseCreatorFragment {

    public EditText urlInput;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        // The link body is the only required field.
        HashMap<Integer, Integer> requiredFields = new HashMap<>();
        requiredFields.put(R.id.et_weblink_body, R.id.iv_weblink_body_empty_indicator);
        return requiredFields;
    }

    @Override
    public final boolean validate() {
        if (!super.validate()) {
            return true;
        }

        String
                text = urlInput.getText().toString(),
                clipboard = getArguments() != null ? getArguments().getString("arg_text_from_clipboard", null) : null;

        // The encoder gets "TEXT_TYPE" while history and the intent use "URI". The text is passed
        // in unchanged, with no scheme added.
        Bitmap barcode = ExportUtil.encodeQrCode(getActivity(), "TEXT_TYPE", text);

        if (null != barcode) {
            // A non-empty clipboard argument logs the clipboard event instead of the URL event.
            if (!TextUtils.isEmpty(clipboard))
                Analytics.logEvent(getActivity(), "create_success_clipboard");
            else
                Analytics.logEvent(getActivity(), "create_success_url");

            Uri fileUri = ExportUtil.cacheBitmapForSharing(getActivity(), barcode);

            // Type "URI" is written both to the history row and to the result intent.
            long itemID = saveToHistory("URI", System.currentTimeMillis(), fileUri, text, text);
            Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
            intent.putExtra("Bitmap", fileUri);
            intent.putExtra("Type", "URI");
            intent.putExtra("DBItemId", String.valueOf(itemID));
            intent.putExtra("content", text);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_link_creator, container, false);
        urlInput = root.findViewById(R.id.et_weblink_body);
        urlInput.setOnFocusChangeListener(new FocusActionListener(this, 2));
        // A missing arguments bundle or key reads as null, which leaves the field empty.
        String clipboard = getArguments() != null ? getArguments().getString("arg_text_from_clipboard", null) : null;
        if (!TextUtils.isEmpty(clipboard)) {
            urlInput.setText(clipboard);
        }
        return root;
    }
}
