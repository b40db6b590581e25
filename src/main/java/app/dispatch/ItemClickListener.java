/*
 * Opens ResultActivity for a tapped history row, rebuilding the scan result from the stored
 * HistoryItem as intent extras. Multi-valued fields are held on the item as single strings and are
 * split on '|' back into String arrays, while an empty or null string becomes a null extra. Items
 * whose display text yields a non-empty authentication secret from ExportUtil are re-typed as
 * AUTHENTICATION, carrying the parsed secret and issuer in place of the raw text. Every launch is
 * flagged with isFromHistory.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final HistoryFragment owner;

    public ItemClickListener(HistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        HistoryFragment fragment = owner;
        java.util.Objects.requireNonNull(fragment);
        // The item comes from the AdapterView at the tapped position, so header or footer rows and
        // null entries fall to the type check below.
        Object item = adapterView.getItemAtPosition(position);
        // Anything other than a HistoryItem ends the click with no activity started.
        if (!(item instanceof HistoryItem)) {
            return;
        }
        HistoryItem historyItem = (HistoryItem) item;
        if (historyItem == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ResultActivity.class);
        // The bitmap string is passed on only when non-empty, as a Uri parsed from it; otherwise
        // no Bitmap extra is set at all.
        if (!TextUtils.isEmpty(historyItem.getBarcodeBitmap())) {
            intent.putExtra("Bitmap", Uri.parse(historyItem.getBarcodeBitmap()));
        }
        // ID, format and timestamp are copied unchanged from the stored item.
        intent.putExtra("DBItemID", historyItem.getId());
        intent.putExtra("BarcodeFormat", historyItem.getFormat());
        intent.putExtra("Timestamp", historyItem.getTimestamp());
        // parseTotpSecret decides the type: a non-empty secret replaces DisplayContents and adds
        // the parsed issuer, while an empty or null result keeps the stored type and display text.
        if (!TextUtils.isEmpty(ExportUtil.parseTotpSecret(historyItem.getDisplay()))) {
            intent.putExtra("Type", "AUTHENTICATION");
            intent.putExtra("DisplayContents", ExportUtil.parseTotpSecret(historyItem.getDisplay()));
            intent.putExtra("authenticationFrom", ExportUtil.parseTotpIssuer(historyItem.getDisplay()));
        } else {
            intent.putExtra("Type", historyItem.getType());
            intent.putExtra("DisplayContents", historyItem.getDisplay());
        }

        String phoneNumber = historyItem.getPhoneNumber();
        // Pipe-joined values become arrays: "555|777" gives {"555", "777"}, and because
        // String.split drops trailing empty pieces "555|" gives just {"555"}. The same pattern is
        // used for every list field below.
        intent.putExtra("phoneNumbers", !TextUtils.isEmpty(phoneNumber) ? phoneNumber.split("\\|") : null);
        intent.putExtra("smsBody", historyItem.getSmsBody());

        String emails = historyItem.getEmails();
        intent.putExtra("Emails", !TextUtils.isEmpty(emails) ? emails.split("\\|") : null);
        intent.putExtra("telUri", historyItem.getTelUri());
        intent.putExtra("geoUri", historyItem.getGeoUri());

        // Coordinates are copied as stored, with no check for a missing location.
        intent.putExtra("latitude", historyItem.getLatitude());
        intent.putExtra("longitude", historyItem.getLongitude());

        String email_getTos = historyItem.getEmail_getTos();
        intent.putExtra("email_getTos", !TextUtils.isEmpty(email_getTos) ? email_getTos.split("\\|") : null);
        String email_getCCs = historyItem.getEmail_getCCs();
        intent.putExtra("email_getCCs", !TextUtils.isEmpty(email_getCCs) ? email_getCCs.split("\\|") : null);
        String email_getBCCs = historyItem.getEmail_getBCCs();
        intent.putExtra("email_getBCCs", !TextUtils.isEmpty(email_getBCCs) ? email_getBCCs.split("\\|") : null);

        intent.putExtra("email_getSubject", historyItem.getEmail_getSubject());
        intent.putExtra("email_getBody", historyItem.getEmail_getBody());

        intent.putExtra("calendar_description", historyItem.getCalendar_description());
        intent.putExtra("calendar_summary", historyItem.getCalendar_summary());

        intent.putExtra("calendar_start_timestamp", historyItem.getCalendar_start_timestamp());
        // The all-day flag is stored as an int; only 1 and 0 map to a boolean extra, and any other
        // value leaves the extra absent.
        int auth_state = historyItem.getCalendar_is_start_all_day();
        if (auth_state == 1) {
            intent.putExtra("calendar_is_start_all_day", true);
        } else if (auth_state == 0) {
            intent.putExtra("calendar_is_start_all_day", false);
        }

        intent.putExtra("calendar_end_timestamp", historyItem.getCalendar_end_timestamp());
        intent.putExtra("calendar_location", historyItem.getCalendar_location());

        String calendar_attendees = historyItem.getCalendar_attendees();
        intent.putExtra("calendar_attendees", !TextUtils.isEmpty(calendar_attendees) ? calendar_attendees.split("\\|") : null);
        // Set on every launch from this listener, whatever the item type.
        intent.putExtra("isFromHistory", true);

        String AddressBookNames = historyItem.getAddress_book_names();
        // Address-book name, nickname, phone-type and email-type lists each split on '|'
        // independently, so their array lengths are not forced to match.
        String[] AddressBookNameList = !TextUtils.isEmpty(AddressBookNames) ? AddressBookNames.split("\\|") : null;
        String AddressBookNickNames = historyItem.getAddress_book_nick_names();
        String[] AddressBookNickNameList = !TextUtils.isEmpty(AddressBookNickNames) ? AddressBookNickNames.split("\\|") : null;
        String AddressBookPhoneTypes = historyItem.getAddress_book_phone_types();
        String[] AddressBookPhoneTypeList = !TextUtils.isEmpty(AddressBookPhoneTypes) ? AddressBookPhoneTypes.split("\\|") : null;
        String AddressBookEmailTypes = historyItem.getAddress_book_email_types();
        String[] AddressBookEmailTypeList = !TextUtils.isEmpty(AddressBookEmailTypes) ? AddressBookEmailTypes.split("\\|") : null;

        intent.putExtra("AddressBookNames", AddressBookNameList);
        intent.putExtra("AddressBookNickNames", AddressBookNickNameList);
        intent.putExtra("AddressBookPronunciation", historyItem.getAddress_book_pronunciation());
        intent.putExtra("AddressBookPhoneTypes", AddressBookPhoneTypeList);
        intent.putExtra("AddressBookEmailTypes", AddressBookEmailTypeList);
        intent.putExtra("AddressBookNote", historyItem.getAddress_book_note());
        intent.putExtra("AddressBookInstantMessenger", historyItem.getAddress_book_instant_messenger());
        intent.putExtra("AddressBookAddress", historyItem.getAddress_book_address());
        intent.putExtra("AddressBookAddressType", historyItem.getAddress_book_address_type());
        intent.putExtra("AddressBookOrg", historyItem.getAddress_book_org());
        intent.putExtra("AddressBookTitle", historyItem.getAddress_book_title());
        String AddressBookUrls = historyItem.getAddress_book_urls();
        String[] AddressBookUrlList = !TextUtils.isEmpty(AddressBookUrls) ? AddressBookUrls.split("\\|") : null;
        intent.putExtra("AddressBookUrls", AddressBookUrlList);
        intent.putExtra("AddressBookBirthday", historyItem.getAddress_book_birthday());

        String AddressBookGeos = historyItem.getAddress_book_geo();
        String[] AddressBookGeoList = !TextUtils.isEmpty(AddressBookGeos) ? AddressBookGeos.split("\\|") : null;
        intent.putExtra("AddressBookGeo", AddressBookGeoList);
        // The launch goes through the fragment's activity, so the fragment must still be attached
        // when the click arrives.
        fragment.getActivity().startActivity(intent);
    }
}
