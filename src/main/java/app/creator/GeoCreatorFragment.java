/*
 * Builds a geo-location QR code from latitude, longitude and an optional search query. validate
 * runs the base required-field check, forms a "geo:" text from the coordinates, appends "?q=" with
 * the query only when one is given, and encodes it as TEXT_TYPE. When a bitmap comes back it logs
 * analytics, caches the image, saves the row as LOCATION_TYPE and opens CreatorResultActivity with
 * the row id and a summary. onCreateView binds the three inputs that validate reads.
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

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.HashMap;

import app.analytics.Analytics;
import common.StringConcat;
import app.common.ExportUtil;
import common.StringConcat;

public class GeoCreatorFragment extends BaseCreatorFragment {
    public EditText latitudeField;
    public EditText longitudeField;
    public EditText queryField;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        // Both coordinates are required; the query field is optional.
        HashMap<Integer, Integer> fieldPairs = new HashMap<>(2);
        fieldPairs.put(R.id.et_geo_latitude, R.id.iv_latitude_empty_indicator);
        fieldPairs.put(R.id.et_geo_longitude, R.id.iv_longitude_empty_indicator);

        return fieldPairs;
    }

    @Override
    public final boolean validate() {
        if (super.validate()) {
            String latitude = latitudeField.getText().toString();
            String longitude = longitudeField.getText().toString();
            String query = queryField.getText().toString();

            // The coordinates are inserted as typed; latitude 10.5 and longitude -20.25 give
            // "geo:10.5,-20.25".
            String text = StringConcat.concat("geo:", latitude, ",", longitude);
            if (!TextUtils.isEmpty(query)) {
                // The query is appended without URL encoding; query "cafe" turns the text above
                // into "geo:10.5,-20.25?q=cafe".
                text = StringConcat.concat(text, "?q=", query);
            }

            // The code is encoded as TEXT_TYPE, while the history row and the result screen use
            // LOCATION_TYPE.
            Bitmap generated = ExportUtil.encodeQrCode(getActivity(), "TEXT_TYPE", text);
            if (generated != null) {
                Analytics.logEvent(getActivity(), "create_success_geo");

                Uri bitmapURI = ExportUtil.cacheBitmapForSharing(getActivity(), generated);
                // The summary pairs the coordinates as "lat,lon" and adds the query only when it
                // is non-empty.
                String location = StringConcat.concat(latitude, ",", longitude);
                String content = joinNonEmpty(location, query);
                long id = saveToHistory("LOCATION_TYPE", System.currentTimeMillis(), bitmapURI, text, content);

                Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
                intent.putExtra("Bitmap", bitmapURI);
                intent.putExtra("Type", "LOCATION_TYPE");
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
        View root = inflater.inflate(R.layout.fragment_geo_creator, container, false);
        latitudeField = root.findViewById(R.id.et_geo_latitude);
        longitudeField = root.findViewById(R.id.et_geo_longitude);
        queryField = root.findViewById(R.id.et_geo_query);

        return root;
    }
}
