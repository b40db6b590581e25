/*
 * Builds a contact QR code from name, organization, address, phone, email and notes fields, and
 * can prefill them from the device contacts. validate packs the values into a Bundle under
 * ContactsContract insert keys and hands it to ExportUtil.encodeContactBundle. On success it
 * writes a MECARD-style string and the separate contact columns into the history_create table,
 * then opens CreatorResultActivity. The options item starts a contact pick, and onActivityResult
 * fills the name, phone and, when the row has one, the company from the picked row.
 */
package app.creator;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.HashMap;

import app.analytics.Analytics;
import app.common.ExportUtil;
import history.HistoryDbHelper;
import history.HistoryRepository;
import request.PermissionRequest;

public class ContactCreatorFragment extends BaseCreatorFragment {
    public EditText nameField;
    public EditText organizationField;
    public EditText addressField;
    public EditText phoneField;
    public EditText emailField;
    public EditText notesField;

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        // Only the full name is required; every other field may be empty.
        HashMap<Integer, Integer> fieldPairs = new HashMap<>(1);
        fieldPairs.put(R.id.et_contact_full_name, R.id.iv_full_name_empty_indicator);

        return fieldPairs;
    }

    @Override
    public final boolean validate() {
        if (super.validate()) {
            String name = nameField.getText().toString();
            String organization = organizationField.getText().toString();
            String address = addressField.getText().toString();
            String phone = phoneField.getText().toString();
            String email = emailField.getText().toString();
            String notes = notesField.getText().toString();

            Bundle contactBundle = new Bundle();
            // The name is put unconditionally, while the other fields below are added only when
            // non-empty.
            contactBundle.putString(ContactsContract.Intents.Insert.NAME, name);

            if (!TextUtils.isEmpty(phone)) {
                // Several numbers are separated by single spaces and at most three are used; "111
                // 222 333 444" gives PHONE 111, SECONDARY_PHONE 222 and TERTIARY_PHONE 333, and
                // 444 is dropped.
                String[] phoneArray = phone.split(" ");
                if (phoneArray.length == 1) {
                    contactBundle.putString(ContactsContract.Intents.Insert.PHONE, phoneArray[0]);
                } else if (phoneArray.length == 2) {
                    contactBundle.putString(ContactsContract.Intents.Insert.PHONE, phoneArray[0]);
                    contactBundle.putString(ContactsContract.Intents.Insert.SECONDARY_PHONE, phoneArray[1]);
                } else if (phoneArray.length > 2) {
                    contactBundle.putString(ContactsContract.Intents.Insert.PHONE, phoneArray[0]);
                    contactBundle.putString(ContactsContract.Intents.Insert.SECONDARY_PHONE, phoneArray[1]);
                    contactBundle.putString(ContactsContract.Intents.Insert.TERTIARY_PHONE, phoneArray[2]);
                }
            }

            if (!TextUtils.isEmpty(email)) {
                // Emails follow the same split rule as phones: first, secondary and tertiary, with
                // any further entries dropped.
                String[] emailArray = email.split(" ");
                if (emailArray.length == 1) {
                    contactBundle.putString(ContactsContract.Intents.Insert.EMAIL, emailArray[0]);
                } else if (emailArray.length == 2) {
                    contactBundle.putString(ContactsContract.Intents.Insert.EMAIL, emailArray[0]);
                    contactBundle.putString(ContactsContract.Intents.Insert.SECONDARY_EMAIL, emailArray[1]);
                } else if (emailArray.length > 2) {
                    contactBundle.putString(ContactsContract.Intents.Insert.EMAIL, emailArray[0]);
                    contactBundle.putString(ContactsContract.Intents.Insert.SECONDARY_EMAIL, emailArray[1]);
                    contactBundle.putString(ContactsContract.Intents.Insert.TERTIARY_EMAIL, emailArray[2]);
                }
            }

            if (!TextUtils.isEmpty(address)) {
                contactBundle.putString(ContactsContract.Intents.Insert.POSTAL, address);
            }
            if (!TextUtils.isEmpty(organization)) {
                contactBundle.putString(ContactsContract.Intents.Insert.COMPANY, organization);
            }
            if (!TextUtils.isEmpty(notes)) {
                // Notes go under the plain key "NOTE_KEY" rather than a ContactsContract constant,
                // so the encoder must look it up by that exact string.
                contactBundle.putString("NOTE_KEY", notes);
            }

            Bitmap generated = ExportUtil.encodeContactBundle(getContext(), contactBundle);

            if (generated != null) {
                Analytics.logEvent(getActivity(), "create_success_contact");
                // Every key is written even when its value is empty; a name "Ann" with nothing
                // else gives "MECARD:N:Ann;ORG:;ADR:;TEL:;EMAIL:;NOTE:;;".
                StringBuilder text = new StringBuilder("MECARD:N:");
                text.append(name).append(";ORG:").append(organization).append(";ADR:")
                        .append(address).append(";TEL:").append(phone).append(";EMAIL:")
                        .append(email).append(";NOTE:").append(notes).append(";;");

                Uri bitmapURI = ExportUtil.cacheBitmapForSharing(getContext(), generated);
                String input = joinNonEmpty(name, organization, address, phone, email, notes);

                // Contacts are stored with their separate fields, so the row is written here directly
                HistoryRepository repository = this.historyHelper;
                // Stays -1 when the repository or the cached URI is null; SQLiteDatabase.insert
                // also returns -1 on failure, so the result screen then gets "-1".
                long id = -1L;
                if (repository != null && bitmapURI != null) {
                    ContentValues values = new ContentValues();
                    values.put("text", text.toString());
                    values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                    values.put("type", "CONTACT_TYPE");
                    values.put("barcodeBitmap", bitmapURI.toString());
                    values.put("contact_name", name);
                    values.put("contact_number", phone);
                    values.put("contact_email", email);
                    values.put("contact_address", address);
                    values.put("contact_organization", organization);
                    values.put("contact_notes", notes);
                    values.put("input_content", input);
                    // A fresh helper is built from the repository's context, and
                    // try-with-resources closes the database right after the insert.
                    try (SQLiteDatabase writableDatabase = new HistoryDbHelper(repository.context).getWritableDatabase()) {
                        // "timestamp" is passed as the null-column hack argument, which SQLite
                        // needs only when the values are empty.
                        id = writableDatabase.insert("history_create", "timestamp", values);
                    }
                }

                Intent intent = new Intent(getContext(), CreatorResultActivity.class);
                intent.putExtra("Bitmap", bitmapURI);
                intent.putExtra("Type", "CONTACT_TYPE");
                intent.putExtra("DBItemId", String.valueOf(id));
                intent.putExtra("content", input);
                startActivity(intent);
            }
        }

        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_creator, container, false);
        nameField = root.findViewById(R.id.et_contact_full_name);
        organizationField = root.findViewById(R.id.et_contact_organization);
        addressField = root.findViewById(R.id.et_contact_address);
        phoneField = root.findViewById(R.id.et_contact_phone);
        emailField = root.findViewById(R.id.et_contact_email);
        notesField = root.findViewById(R.id.et_contact_notes);
        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.creator_menu_from_contact) {
            // Build.VERSION_CODES.R is API 30; from there READ_CONTACTS is requested first and the
            // callback built with this fragment and 2 takes over the pick.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionRequest requester = new PermissionRequest(8, false);
                requester.fragment = this;
                requester.permissions(Manifest.permission.READ_CONTACTS).request(new com.google.firebase.remoteconfig.p4000(this, 2));
            } else if (getContext() != null) {
                // Request code 1 must match the check in onActivityResult, or the picked contact
                // is ignored.
                Intent pickContacts = new Intent(Intent.ACTION_PICK);
                pickContacts.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                try {
                    // Any exception, such as no app able to handle the pick, is swallowed, so the
                    // menu tap then does nothing.
                    startActivityForResult(pickContacts, 1);
                } catch (Exception ignore) {
                }
            }
            // The item counts as handled in both API branches, even when the pick never starts.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a context no resolver is available, and a null result means the pick was
        // cancelled or returned nothing.
        if (getContext() == null || data == null) {
            return;
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // All six fields are cleared first so values from earlier input never mix with the
            // picked contact.
            nameField.setText(null);
            organizationField.setText(null);
            addressField.setText(null);
            phoneField.setText(null);
            emailField.setText(null);
            notesField.setText(null);

            // A null cursor (no provider answer) leaves the fields empty; the cursor is closed after use.
            Cursor cursor = getContext().getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the display name, phone number and optional company are read; address,
                // email and notes stay empty.
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                nameField.setText(displayName);

                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                int companyIndex = -1;
                // The company column is located by scanning column names; when no column is called
                // "company" the organization field stays empty.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if ("company".equals(cursor.getColumnName(i))) {
                        companyIndex = i;
                        break;
                    }
                }
                if (-1 != companyIndex) {
                    organizationField.setText(cursor.getString(companyIndex));
                }
                phoneField.setText(number);
            }
            if (cursor != null) cursor.close();
        }
    }
}
