package barcode.scanner.callflash.contact;

import android.net.Uri;

/**
 * The contact behind a phone number: its display name and contact Uri (both null when unknown).
 */
public class ContactInfo {
    public String name;
    /**
     * The contact row, built from Contacts.CONTENT_URI and the id, not the phone-lookup row.
     */
    public Uri uri;
}
