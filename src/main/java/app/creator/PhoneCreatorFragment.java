/*
 * Creator screen for a phone number. Once the base check passes, the typed number is encoded as a
 * QR bitmap, cached to a shareable file, saved to history and shown in the result activity. The
 * number is used unchanged as both the barcode content and the stored input.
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

public class PhoneCreatorFragment extends BaseCreatorFragment {
    /**
     * Bound in onCreateView; validate reads it, so the view must exist before validation runs.
     */
    public EditText phoneInput;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        HashMap<Integer, Integer> requiredFields = new HashMap<>(1);
        // The phone field is the only required field.
        requiredFields.put(R.id.et_phone_number, R.id.iv_phone_number_empty_indicator);
        return requiredFields;
    }

    @Override
    public final boolean validate() {
        if (!super.validate()) {
            // Returns true on both paths; a blank field only leaves its indicator shown and skips
            // creation.
            return true;
        }
        String phone = phoneInput.getText().toString();
        Bitmap barcode = ExportUtil.encodeQrCode(getActivity(), "PHONE_TYPE", phone);

        // If encoding yields no bitmap, nothing is logged, saved or opened.
        if (null != barcode) {
            Analytics.logEvent(getActivity(), "create_success_phone");
            Uri fileUri = ExportUtil.cacheBitmapForSharing(getActivity(), barcode);

            long itemID = saveToHistory("PHONE_TYPE", System.currentTimeMillis(), fileUri, phone, phone);
            Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
            intent.putExtra("Bitmap", fileUri);
            intent.putExtra("Type", "PHONE_TYPE");
            // The row id travels as a string and is "-1" when no row was written.
            intent.putExtra("DBItemId", String.valueOf(itemID));
            intent.putExtra("content", phone);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_phone_number_creator, container, false);
        phoneInput = root.findViewById(R.id.et_phone_number);
        return root;
    }
}
