/*
 * Creator screen for an SMS. The phone number and message are combined into
 * "<phone>?body=<message>" for the barcode. History and the result screen instead get the two
 * parts joined by a newline. Only the phone is required, so an empty message still produces
 * "?body=" with nothing after it.
 */
package app.creator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.analytics.Analytics;

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import app.common.ExportUtil;

import java.util.HashMap;

public class SmsCreatorFragment extends BaseCreatorFragment {
    public EditText phoneInput;
    /**
     * The message field is not in requiredFields and may be left empty.
     */
    public EditText messageInput;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        HashMap<Integer, Integer> requiredFields = new HashMap<>(1);
        requiredFields.put(R.id.et_sms_phone, R.id.iv_sms_phone_empty_indicator);
        return requiredFields;
    }

    @Override
    public final boolean validate() {
        if (!super.validate()) {
            return true;
        }

        String phone = phoneInput.getText().toString();
        String msg = messageInput.getText().toString();

        // For example, phone "555" and message "hi" give "555?body=hi".
        String content = phone + "?body=" + msg;
        Bitmap barcode = ExportUtil.encodeQrCode(getActivity(), "SMS_TYPE", content);

        if (null != barcode) {
            Analytics.logEvent(getActivity(), "create_success_sms");
            Uri fileUri = ExportUtil.cacheBitmapForSharing(getActivity(), barcode);

            // With an empty message, value is just the phone, because joinNonEmpty drops empty
            // parts.
            String value = joinNonEmpty(phone, msg);
            // The encoded content is stored as the text column, and the newline-joined parts go to
            // input_content.
            long itemID = saveToHistory("SMS_TYPE", System.currentTimeMillis(), fileUri, content, value);

            Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
            intent.putExtra("Bitmap", fileUri);
            intent.putExtra("Type", "SMS_TYPE");
            intent.putExtra("DBItemId", String.valueOf(itemID));
            intent.putExtra("content", value);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sms_creator, container, false);
        phoneInput = root.findViewById(R.id.et_sms_phone);
        messageInput = root.findViewById(R.id.et_sms_message);
        return root;
    }
}
