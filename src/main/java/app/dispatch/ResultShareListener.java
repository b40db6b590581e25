/*
 * Handles one result-screen button per instance, picking the action by kind: opening the scanned
 * URL, sharing a contact re-encoded as a QR image, running product, book or web searches in the
 * activity's web view, or sharing the contents as text. Search URLs join a fixed host prefix, a
 * domain suffix looked up through SearchDomains, and displayContents. The contact branch stores
 * its cached image URI in the activity's linkUri, where later shares can reuse it.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.common.QRCodeEncoder;

import app.analytics.Analytics;
import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import com.google.zxing.WriterException;

import java.util.HashMap;

public final class ResultShareListener implements View.OnClickListener {
    public final int kind;
    public final ResultActivity activity;

    public ResultShareListener(ResultActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ResultActivity context = this.activity;
                // Only results typed URI are opened; for any other type the click does nothing.
                if (context.resultType.equals("URI")) {
                    context.openUrl();
                }
                return;
            }
            case 1: {
                Bundle bundle = new Bundle();
                ResultActivity activity = this.activity;
                // Only the first name and first email are encoded. The first three phones map to
                // phone, secondary_phone and tertiary_phone.
                if (activity.addressBookNames != null && activity.addressBookNames.length > 0) {
                    bundle.putString("name", activity.addressBookNames[0]);
                }
                if (activity.phoneNumbers != null) {
                    if (activity.phoneNumbers.length == 1) {
                        bundle.putString("phone", activity.phoneNumbers[0]);
                    } else if (activity.phoneNumbers.length == 2) {
                        bundle.putString("phone", activity.phoneNumbers[0]);
                        bundle.putString("secondary_phone", activity.phoneNumbers[1]);
                    } else if (activity.phoneNumbers.length >= 3) {
                        bundle.putString("phone", activity.phoneNumbers[0]);
                        bundle.putString("secondary_phone", activity.phoneNumbers[1]);
                        bundle.putString("tertiary_phone", activity.phoneNumbers[2]);
                    }
                }
                if (activity.emails != null && activity.emails.length > 0) {
                    bundle.putString("email", activity.emails[0]);
                }
                // The intent is never started. It only serves as the input handed to
                // QRCodeEncoder, carrying the format, the type and the contact bundle.
                Intent intent = new Intent();
                intent.setAction("com.google.zxing.client.android.ENCODE");
                intent.putExtra("ENCODE_FORMAT", "QR_CODE");
                intent.putExtra("ENCODE_TYPE", "CONTACT_TYPE");
                intent.putExtra("ENCODE_DATA", bundle);
                Bitmap qrBitmap = null;
                try {
                    QRCodeEncoder qrEncoder = new QRCodeEncoder(activity, intent);
                    qrBitmap = qrEncoder.encodeAsBitmap();
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                if (qrBitmap != null) {
                    activity.linkUri = ExportUtil.cacheBitmapForSharing(activity, qrBitmap);
                }
                // A linkUri left from an earlier share is used when this encoding fails. With
                // none, the contents are shared as text.
                if (activity.linkUri != null) {
                    ExportUtil.shareImage(activity, activity.linkUri, activity.displayContents, null);
                } else {
                    ExportUtil.shareText(activity, activity.displayContents, null);
                }
                Analytics.logEventWithContext(activity, "contact_share");
                return;
            }
            case 2: {
                HashMap domains = SearchDomains.countryDomains;
                ResultActivity activity = this.activity;
                String publicSuffix = SearchDomains.getCachedDomain(domains, activity);
                // The contents are URL-encoded here, so a&b becomes a%26b and stays one query
                // parameter.
                String url = "https://www.google." + publicSuffix + "/m/products?q=" + Uri.encode(activity.displayContents);
                activity.openInWebView(url);
                Analytics.logEventWithContext(activity, "isbn_product_search");
                return;
            }
            case 3: {
                // Book searches take their suffix from the separate bookDomains map. The contents
                // are appended to vid=isbn without encoding, so 123 gives vid=isbn123.
                HashMap domains = SearchDomains.bookDomains;
                ResultActivity activity = this.activity;
                String publicSuffix = SearchDomains.getCachedDomain(domains, activity);
                String url = "https://books.google." + publicSuffix + "/books?vid=isbn" + activity.displayContents;
                activity.openInWebView(url);
                Analytics.logEventWithContext(activity, "isbn_book_search");
                return;
            }
            case 4: {
                HashMap domains = SearchDomains.countryDomains;
                ResultActivity activity = this.activity;
                String publicSuffix = SearchDomains.getCachedDomain(domains, activity);
                String url = "https://search.yahoo." + publicSuffix + "/search?p=" + Uri.encode(activity.displayContents);
                activity.openInWebView(url);
                Analytics.logEventWithContext(activity, "scan_product_yahoo");
                return;
            }
            case 5: {
                HashMap domains = SearchDomains.countryDomains;
                ResultActivity activity = this.activity;
                String publicSuffix = SearchDomains.getCachedDomain(domains, activity);
                // Unlike the encoded search branches, the contents here become a raw path segment.
                String url = "https://search.rakuten." + publicSuffix + "/search/mall/" + activity.displayContents;
                activity.openInWebView(url);
                Analytics.logEventWithContext(activity, "scan_product_rakuten");
                return;
            }
            case 6: {
                HashMap domains = SearchDomains.countryDomains;
                ResultActivity activity = this.activity;
                String publicSuffix = SearchDomains.getCachedDomain(domains, activity);
                String url = "https://www.google." + publicSuffix + "/m?hl=en&source=android-unknown&q=" + Uri.encode(activity.displayContents);
                activity.openInWebView(url);
                Analytics.logEventWithContext(activity, "isbn_web_search");
                return;
            }
            // Any kind other than 0 through 6 shares the contents as plain text.
            default: {
                ResultActivity activity = this.activity;
                ExportUtil.shareText(activity, activity.displayContents, null);
                Analytics.logEventWithContext(activity, "isbn_share");
                return;
            }
        }
    }
}
