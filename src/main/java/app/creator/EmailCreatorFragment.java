/*
 * Builds an email QR code from an address, a subject and a body. validate runs the base
 * required-field check, joins the three into "address?subject=...&body=..." text, encodes it as
 * EMAIL_TYPE and, if a bitmap comes back, logs analytics, caches the image, saves a history row
 * and opens CreatorResultActivity with the row id and a summary. onCreateView only inflates the
 * layout and binds the three fields that validate reads.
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

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.HashMap;

import app.analytics.Analytics;
import app.common.ExportUtil;

public class EmailCreatorFragment extends BaseCreatorFragment {
    public EditText addressField;
    public EditText subjectField;
    public EditText bodyField;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        // Only the address is required, so subject and body may be empty.
        HashMap<Integer, Integer> fieldPairs = new HashMap<>(1);
        fieldPairs.put(R.id.et_email_address, R.id.iv_email_address_empty_indicator);

        return fieldPairs;
    }

    @Override
    public final boolean validate() {
        if (super.validate()) {
            String address = addressField.getText().toString();
            String subject = subjectField.getText().toString();
            String body = bodyField.getText().toString();

            // Subject and body are URL-encoded, so an '&' or '?' in them stays inside its value.
            // An empty subject still gives "?subject=".
            String text = address + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);

            // A null bitmap ends the method without analytics, history or navigation.
            Bitmap generated = ExportUtil.encodeQrCode(getActivity(), "EMAIL_TYPE", text);
            if (generated != null) {
                Analytics.logEvent(getActivity(), "create_success_email");

                Uri bitmapURI = ExportUtil.cacheBitmapForSharing(getActivity(), generated);
                // The summary lists only the non-empty fields, in address, subject, body order.
                String content = joinNonEmpty(address, subject, body);
                long id = saveToHistory("EMAIL_TYPE", System.currentTimeMillis(), bitmapURI, text, content);

                Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
                intent.putExtra("Bitmap", bitmapURI);
                intent.putExtra("Type", "EMAIL_TYPE");
                intent.putExtra("DBItemId", String.valueOf(id));
                intent.putExtra("content", content);
                startActivity(intent);
            }
        }

        // true is returned whether or not the checks passed and a code was made.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_email_address_creator, container, false);
        addressField = root.findViewById(R.id.et_email_address);
        subjectField = root.findViewById(R.id.et_email_subject);
        bodyField = root.findViewById(R.id.et_email_body);

        return root;
    }
}
