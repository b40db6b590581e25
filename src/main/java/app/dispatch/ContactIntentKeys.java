/*
 * Lists the contact-insert intent extra names for up to three phone numbers and three e-mail
 * addresses, each with its matching type extra.
 */
package app.dispatch;

import android.provider.ContactsContract;

/**
 * The contact-insert extras for the first three phone numbers and e-mails, by slot.
 */
public final class ContactIntentKeys {
    /**
     * The arrays line up by index. Slot i uses PHONE_KEYS[i] for the number and PHONE_TYPE_KEYS[i]
     * for its type. For example, index 1 is the secondary phone.
     */
    public static final String[] PHONE_KEYS = {ContactsContract.Intents.Insert.PHONE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE, ContactsContract.Intents.Insert.TERTIARY_PHONE};
    public static final String[] PHONE_TYPE_KEYS = {ContactsContract.Intents.Insert.PHONE_TYPE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE};
    /**
     * Same ordering for e-mail: index 0 is the primary address, index 2 the tertiary.
     */
    public static final String[] EMAIL_KEYS = {ContactsContract.Intents.Insert.EMAIL,
            ContactsContract.Intents.Insert.SECONDARY_EMAIL, ContactsContract.Intents.Insert.TERTIARY_EMAIL};
    public static final String[] EMAIL_TYPE_KEYS = {ContactsContract.Intents.Insert.EMAIL_TYPE,
            ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, ContactsContract.Intents.Insert.TERTIARY_EMAIL_TYPE};

    private ContactIntentKeys() {
    }
}
