/*
 * Dispatches a tap on a result-screen button to one action, chosen by an integer code fixed at
 * construction. onClick reads scanned data held in fields of the given ResultActivity, such as
 * displayContents, phoneNumbers, and the email, geo and calendar fields. It passes that data to
 * ExportUtil helpers that dial, message, share, copy or insert contacts, or to the activity's own
 * web view and choice dialog. Many branches then log a named analytics event. Share branches first
 * ask the activity to encode an image and cache it as a uri stored back in linkUri. They fall back
 * to plain text when no uri is stored.
 */
package app.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.Analytics;
import app.common.ExportUtil;

import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;

import java.util.Arrays;
import java.util.Objects;

public final class ResultClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 28 each have their own case, and any other value,
     * negative ones included, falls to the clipboard copy in default.
     */
    public final int action;
    /**
     * Serves both as the data source and as the Context for every call; share branches also write
     * its linkUri field.
     */
    public final ResultActivity resultActivity;

    public ResultClickListener(ResultActivity resultActivity, int action) {
        this.action = action;
        this.resultActivity = resultActivity;
    }

    @Override
    public final void onClick(View view) {
        ResultActivity resultActivity = this.resultActivity;
        // Declared before the switch because cases 0 and 1 both assign it, and all cases share one
        // scope.
        String[] smsDetail;
        switch (this.action) {
            case 0:
                // The result text has the form "label: number"
                smsDetail = null;
                if (!TextUtils.isEmpty(resultActivity.displayContents)) {
                    // The regex matches a colon followed by a space. For "Mobile: 5551234" this
                    // gives two parts and the number "5551234". Text with no such separator, or
                    // with two of them, gives a length other than 2, and the branch then does
                    // nothing.
                    smsDetail = resultActivity.displayContents.split("\\: ");
                }
                if (smsDetail != null && smsDetail.length == 2) {
                    // The message text comes from the activity's smsBody field.
                    ExportUtil.sendSms(resultActivity, smsDetail[1], resultActivity.smsBody);
                    Analytics.logEvent(resultActivity, "contact_massage");
                    return;
                }
                return;
            case 1:
                smsDetail = null;
                if (!TextUtils.isEmpty(resultActivity.displayContents)) {
                    smsDetail = resultActivity.displayContents.split("\\: ");
                }
                // This is the same two-part check as case 0, but here the analytics event below is
                // logged even when the check fails and nothing is shared.
                if (smsDetail != null && smsDetail.length == 2) {
                    // Only the number is encoded, while the caption shared with the image is the
                    // whole displayContents.
                    Bitmap phoneBitmap = resultActivity.encodeAsBitmap("PHONE_TYPE", smsDetail[1]);
                    if (phoneBitmap != null) {
                        resultActivity.linkUri = ExportUtil.cacheBitmapForSharing(resultActivity, phoneBitmap);
                    }
                    // linkUri is overwritten only when encoding succeeds. When encoding returns
                    // null, a uri cached by an earlier share on this activity is shared instead,
                    // and the text share runs only when no uri has been stored at all.
                    if (resultActivity.linkUri != null) {
                        ExportUtil.shareImage(resultActivity, resultActivity.linkUri, resultActivity.displayContents, null);
                    } else {
                        ExportUtil.shareText(resultActivity, resultActivity.displayContents, null);
                    }
                }
                Analytics.logEvent(resultActivity, "contact_share");
                return;
            case 2:
                // The host suffix comes from SearchDomains.getCachedDomain over its countryDomains
                // table. Uri.encode percent-encodes the scanned text, so spaces and '&' in it stay
                // inside the query value.
                resultActivity.openInWebView("https://www.google." + SearchDomains.getCachedDomain(SearchDomains.countryDomains, resultActivity) + "/search?q=" + Uri.encode(resultActivity.displayContents));
                Analytics.logEvent(resultActivity, "scan_product_google");
                return;
            case 3:
                // Only the phone numbers are passed and every other contact field is null, so the
                // insert form is prefilled with numbers alone.
                ExportUtil.insertContact(resultActivity, null, null, null, resultActivity.phoneNumbers, null, null, null, null, null, null, null, null, null, null, null, null);
                Analytics.logEvent(resultActivity, "contact_add");
                return;
            case 4:
                // A null or empty array does nothing. One number dials at once; two or more open a
                // choice dialog with request code 2001, and no event is logged on that path.
                if (!(resultActivity.phoneNumbers == null || resultActivity.phoneNumbers.length == 0)) {
                    if (resultActivity.phoneNumbers.length == 1) {
                        ExportUtil.dialNumber(resultActivity, resultActivity.phoneNumbers[0]);
                        Analytics.logEvent(resultActivity, "contact_call");
                        return;
                    }
                    resultActivity.showChoiceDialog(Arrays.asList(resultActivity.phoneNumbers), 2001);
                    return;
                }
                return;
            case 5:
                // Mirrors case 4 for messages, with its own request code 2002 for the choice
                // dialog instead of 2001.
                if (!(resultActivity.phoneNumbers == null || resultActivity.phoneNumbers.length == 0)) {
                    if (resultActivity.phoneNumbers.length == 1) {
                        ExportUtil.sendSms(resultActivity, resultActivity.phoneNumbers[0], resultActivity.smsBody);
                        Analytics.logEvent(resultActivity, "contact_massage");
                        return;
                    }
                    resultActivity.showChoiceDialog(Arrays.asList(resultActivity.phoneNumbers), 2002);
                    return;
                }
                return;
            case 6:
                // With no numbers no bitmap is made, and the share falls back to the stored uri or
                // plain text.
                Bitmap smsBitmap = (resultActivity.phoneNumbers == null || resultActivity.phoneNumbers.length <= 0) ? null : resultActivity.encodeAsBitmap("SMS_TYPE", resultActivity.phoneNumbers[0]);
                if (smsBitmap != null) {
                    resultActivity.linkUri = ExportUtil.cacheBitmapForSharing(resultActivity, smsBitmap);
                }
                if (resultActivity.linkUri != null) {
                    ExportUtil.shareImage(resultActivity, resultActivity.linkUri, resultActivity.displayContents, null);
                } else {
                    ExportUtil.shareText(resultActivity, resultActivity.displayContents, null);
                }
                Analytics.logEvent(resultActivity, "contact_share");
                return;
            case 7:
                // Passes every address-book field of the activity in insertContact's parameter
                // order. The sixth slot carries emails, the same slot case 17 fills with emailTos.
                ExportUtil.insertContact(resultActivity, resultActivity.addressBookNames, resultActivity.addressBookNickNames, resultActivity.addressBookPronunciation, resultActivity.phoneNumbers, resultActivity.addressBookPhoneTypes, resultActivity.emails, resultActivity.addressBookEmailTypes, resultActivity.addressBookNote, resultActivity.addressBookMessenger, resultActivity.addressBookAddress, resultActivity.addressBookAddressType, resultActivity.addressBookOrg, resultActivity.addressBookTitle, resultActivity.addressBookUrls, resultActivity.addressBookBirthday, resultActivity.addressBookGeo);
                Analytics.logEvent(resultActivity, "contact_add");
                return;
            case 8:
                // Uses the same dial-or-choose logic as case 4, with the same request code and
                // event.
                if (!(resultActivity.phoneNumbers == null || resultActivity.phoneNumbers.length == 0)) {
                    if (resultActivity.phoneNumbers.length == 1) {
                        ExportUtil.dialNumber(resultActivity, resultActivity.phoneNumbers[0]);
                        Analytics.logEvent(resultActivity, "contact_call");
                        return;
                    }
                    resultActivity.showChoiceDialog(Arrays.asList(resultActivity.phoneNumbers), 2001);
                    return;
                }
                return;
            case 9:
                // Only the recipient list is filled; cc, bcc, subject and body are null.
                ExportUtil.shareByEmail(resultActivity, resultActivity.emails, null, null, null, null);
                Analytics.logEvent(resultActivity, "contact_email");
                return;
            case 10:
                // Copies the text the view displays rather than displayContents, so the clipboard
                // gets exactly what is on screen, which may differ. A null view makes the branch
                // do nothing.
                TextView resultTextView = resultActivity.contentView;
                if (resultTextView != null) {
                    ExportUtil.copyToClipboard(resultActivity, resultTextView.getText().toString());
                    // The duration argument 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(resultActivity, resultActivity.getResources().getString(R.string.function_text_copy_successfully), 0).show();
                    // resultType is dereferenced here, so it must be non-null whenever contentView
                    // is set. Only the PRODUCT type logs an event.
                    if (resultActivity.resultType.equals("PRODUCT")) {
                        Analytics.logEvent(resultActivity, "product_copy");
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // Unlike case 5, this never shows a choice dialog: with several numbers, the first
                // one is used.
                if (resultActivity.phoneNumbers != null && resultActivity.phoneNumbers.length != 0) {
                    ExportUtil.sendSms(resultActivity, resultActivity.phoneNumbers[0], resultActivity.smsBody);
                    Analytics.logEvent(resultActivity, "contact_massage");
                    return;
                }
                return;
            case 12:
                // A map opens only when geoUri is stored; the VIEW intent goes to whatever app
                // handles that uri, launched through startActivitySafely.
                if (resultActivity.geoUri != null) {
                    ExportUtil.startActivitySafely(resultActivity, new Intent("android.intent.action.VIEW", Uri.parse(resultActivity.geoUri)));
                    Analytics.logEvent(resultActivity, "geo_open_map");
                    return;
                }
                return;
            case 13:
                double latitude = resultActivity.latitude;
                double longitude = resultActivity.longitude;
                // Coordinates are concatenated with Java's double formatting, so latitude 40.5 and
                // longitude -73.25 give daddr=40.5,-73.25. Both are primitives, so no null check
                // applies, unlike case 12.
                ExportUtil.startActivitySafely(resultActivity, new Intent("android.intent.action.VIEW", Uri.parse("https://maps.google." + SearchDomains.getCachedDomain(SearchDomains.countryDomains, resultActivity) + "/maps?f=d&daddr=" + latitude + "," + longitude)));
                Analytics.logEvent(resultActivity, "geo_get_directions");
                return;
            case 14:
                // Follows the same URL pattern as case 2, with a different search path and keyword
                // parameter.
                resultActivity.openInWebView("https://www.amazon." + SearchDomains.getCachedDomain(SearchDomains.countryDomains, resultActivity) + "/gp/search?keywords=" + Uri.encode(resultActivity.displayContents));
                Analytics.logEvent(resultActivity, "scan_product_amazon");
                return;
            case 15:
                ExportUtil.copyToClipboard(resultActivity, resultActivity.displayContents);
                Toast.makeText(resultActivity, resultActivity.getResources().getString(R.string.function_text_copy_successfully), 0).show();
                Analytics.logEvent(resultActivity, "geo_copy");
                return;
            case 16:
                // Builds a geo string such as "geo:40.5,-73.25", which is encoded as plain text;
                // the caption shared is still displayContents, not this string.
                String geoText = new StringBuffer().append("geo:").append(resultActivity.latitude).append(",").append(resultActivity.longitude).toString();
                Bitmap geoBitmap = resultActivity.encodeAsBitmap("TEXT_TYPE", geoText);
                if (geoBitmap != null) {
                    resultActivity.linkUri = ExportUtil.cacheBitmapForSharing(resultActivity, geoBitmap);
                }
                if (resultActivity.linkUri != null) {
                    ExportUtil.shareImage(resultActivity, resultActivity.linkUri, resultActivity.displayContents, null);
                } else {
                    ExportUtil.shareText(resultActivity, resultActivity.displayContents, null);
                }
                Analytics.logEvent(resultActivity, "geo_share");
                return;
            case 17:
                // Only emailTos is passed, in the slot case 7 uses for emails, so the new contact
                // holds the addresses alone.
                ExportUtil.insertContact(resultActivity, null, null, null, null, null, resultActivity.emailTos, null, null, null, null, null, null, null, null, null, null);
                Analytics.logEvent(resultActivity, "email_address_add");
                return;
            case 18:
                // All five message parts come from the parsed email fields of the activity.
                ExportUtil.shareByEmail(resultActivity, resultActivity.emailTos, resultActivity.emailCcs, resultActivity.emailBccs, resultActivity.emailSubject, resultActivity.emailBody);
                Analytics.logEvent(resultActivity, "email_address_email");
                return;
            case 19:
                ExportUtil.copyToClipboard(resultActivity, resultActivity.displayContents);
                Toast.makeText(resultActivity, resultActivity.getResources().getString(R.string.function_text_copy_successfully), 0).show();
                Analytics.logEvent(resultActivity, "email_address_copy");
                return;
            case 20:
                // Only the first recipient is encoded; with no recipients the share falls back the
                // same way as in case 6.
                Bitmap emailBitmap = (resultActivity.emailTos == null || resultActivity.emailTos.length <= 0) ? null : resultActivity.encodeAsBitmap("EMAIL_TYPE", resultActivity.emailTos[0]);
                if (emailBitmap != null) {
                    resultActivity.linkUri = ExportUtil.cacheBitmapForSharing(resultActivity, emailBitmap);
                }
                if (resultActivity.linkUri != null) {
                    ExportUtil.shareImage(resultActivity, resultActivity.linkUri, resultActivity.displayContents, null);
                } else {
                    ExportUtil.shareText(resultActivity, resultActivity.displayContents, null);
                }
                Analytics.logEvent(resultActivity, "contact_share");
                return;
            case 21:
                // Encodes all of displayContents and restricts the share, image or text, to one
                // fixed app package.
                Bitmap messengerBitmap = resultActivity.encodeAsBitmap("TEXT_TYPE", resultActivity.displayContents);
                if (messengerBitmap != null) {
                    resultActivity.linkUri = ExportUtil.cacheBitmapForSharing(resultActivity, messengerBitmap);
                }
                if (resultActivity.linkUri != null) {
                    ExportUtil.shareImage(resultActivity, resultActivity.linkUri, resultActivity.displayContents, "com.facebook.orca");
                    return;
                } else {
                    ExportUtil.shareText(resultActivity, resultActivity.displayContents, "com.facebook.orca");
                    return;
                }
            case 22:
                String title = resultActivity.calendarSummary;
                long beginTime = resultActivity.calendarStartTime;
                boolean allDay = resultActivity.calendarAllDay;
                long endTime = resultActivity.calendarEndTime;
                String location = resultActivity.calendarLocation;
                String description = resultActivity.calendarDescription;
                String[] attendees = resultActivity.calendarAttendees;
                // The INSERT action with the event MIME type asks a calendar app to open a
                // new-event form prefilled from the extras below.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", beginTime);
                if (allDay) {
                    intent.putExtra("allDay", true);
                }
                // Without an end time the event ends at its start, or a day later when it lasts all day
                if (endTime < 0) {
                    if (allDay) {
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int
                        // before being added to the long. A start of 1,000,000 therefore ends at
                        // 87,400,000.
                        endTime = beginTime + 24 * 60 * 60 * 1000;
                    } else {
                        endTime = beginTime;
                    }
                }
                intent.putExtra("endTime", endTime);
                intent.putExtra("title", title);
                intent.putExtra("eventLocation", location);
                intent.putExtra("description", description);
                // Attendees are put in the standard email extra only when present.
                if (attendees != null) {
                    intent.putExtra("android.intent.extra.EMAIL", attendees);
                }
                try {
                    intent.addFlags(524288);
                    intent.toString();
                    Objects.toString(intent.getExtras());
                    resultActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles INSERT, the same intent with all its extras is retried as
                    // EDIT through startActivitySafely.
                    intent.setAction("android.intent.action.EDIT");
                    ExportUtil.startActivitySafely(resultActivity, intent);
                }
                // The event is logged on both the direct path and the fallback path.
                Analytics.logEvent(resultActivity, "calendar_add_calendar");
                return;
            case 23:
                ExportUtil.copyToClipboard(resultActivity, resultActivity.displayContents);
                Toast.makeText(resultActivity, resultActivity.getResources().getString(R.string.function_text_copy_successfully), 0).show();
                Analytics.logEvent(resultActivity, "calendar_copy");
                return;
            case 24:
                // Shares text only; no bitmap is built for calendar results.
                ExportUtil.shareText(resultActivity, resultActivity.displayContents, null);
                Analytics.logEvent(resultActivity, "calendar_share");
                return;
            case 25:
                // This is the same app-restricted text share as case 21's fallback, without trying
                // an image first.
                ExportUtil.shareText(resultActivity, resultActivity.displayContents, "com.facebook.orca");
                return;
            case 26:
                // Follows the same domain and encoding pattern as case 2, with the query in the p
                // parameter.
                resultActivity.openInWebView("https://search.yahoo." + SearchDomains.getCachedDomain(SearchDomains.countryDomains, resultActivity) + "/search?p=" + Uri.encode(resultActivity.displayContents));
                Analytics.logEvent(resultActivity, "scan_product_yahoo");
                return;
            case 27:
                // A variant of case 2 with fixed language and source parameters in front of the
                // query.
                resultActivity.openInWebView("https://www.google." + SearchDomains.getCachedDomain(SearchDomains.countryDomains, resultActivity) + "/m?hl=en&source=android-unknown&q=" + Uri.encode(resultActivity.displayContents));
                Analytics.logEvent(resultActivity, "text_search");
                return;
            case 28:
                // Uses the same image-then-text share as case 21, but without restricting the
                // target app.
                Bitmap textBitmap = resultActivity.encodeAsBitmap("TEXT_TYPE", resultActivity.displayContents);
                if (textBitmap != null) {
                    resultActivity.linkUri = ExportUtil.cacheBitmapForSharing(resultActivity, textBitmap);
                }
                if (resultActivity.linkUri != null) {
                    ExportUtil.shareImage(resultActivity, resultActivity.linkUri, resultActivity.displayContents, null);
                } else {
                    ExportUtil.shareText(resultActivity, resultActivity.displayContents, null);
                }
                Analytics.logEvent(resultActivity, "text_share");
                return;
            default:
                // Catches every code not listed above, so an unknown action still copies
                // displayContents.
                ExportUtil.copyToClipboard(resultActivity, resultActivity.displayContents);
                Toast.makeText(resultActivity, resultActivity.getResources().getString(R.string.function_text_copy_successfully), 0).show();
                Analytics.logEvent(resultActivity, "text_copy");
                return;
        }
    }
}
