/*
 * Returns a ContactInfo for a phone number, filled from the first match of the contacts
 * phone-lookup filter. Its name and uri stay null when the number is empty, READ_CONTACTS is not
 * granted, nothing matches or the query throws a RuntimeException. The returned object is never
 * null.
 */
package barcode.scanner.callflash.contact;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Finds the contact of a phone number through the contacts' phone lookup.
 */
public final class ContactLookup {
    private ContactLookup() {
    }

    public static ContactInfo lookup(Context context, String number) {
        ContactInfo info = new ContactInfo();
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return info;
        }
        // The number is URI-encoded into the filter path, so characters such as '+' or '#' stay
        // part of the number instead of splitting the Uri.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // Only the first matching row is used; column 0 is _ID and column 1 is DISPLAY_NAME,
            // in projection order.
            if (cursor != null && cursor.moveToFirst()) {
                info.name = cursor.getString(1);
                // The contact Uri is rebuilt from the lookup row's _ID under the Contacts table.
                info.uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0));
            }
        } catch (RuntimeException ignored) {
        }
        return info;
    }
}
