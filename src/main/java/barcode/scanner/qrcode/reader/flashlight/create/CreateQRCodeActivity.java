/*
 * Builds the screen where the user fills in one kind of QR content. onCreate reads the type code
 * from the intent and uses it to set the toolbar title and to choose which menu items show. It
 * then reuses the creator fragment that the fragment manager restored, or makes a new one through
 * newCreator and passes it any clipboard text. Later toolbar clicks arrive at onToolbarItem, which
 * relies on the type and creatorFragment fields that onCreate set.
 */
package barcode.scanner.qrcode.reader.flashlight.create;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.creator.BaseCreatorFragment;
import app.creator.CalendarCreatorFragment;
import app.creator.ContactCreatorFragment;
import app.creator.EmailCreatorFragment;
import app.creator.GeoCreatorFragment;
import app.creator.PhoneCreatorFragment;
import app.creator.SmsCreatorFragment;
import app.creator.TextCreatorFragment;
import app.creator.UrlCreatorFragment;
import app.creator.WifiCreatorFragment;
import barcode.scanner.qrcode.reader.flashlight.R;
import textfield.ClickActionListener;

/**
 * Hosts the creator fragment of the type given in "extra_qr_code_type" (one of the TYPE_*
 * values, as the create tab's Triplets carry them). The toolbar's create action asks the fragment
 * to validate and encode; the contact creator also gets the import-from-contacts action.
 */
public class CreateQRCodeActivity extends AppCompatActivity {
    /**
     * These type codes are read from the intent extra; newCreator and titleOf map each one to a
     * fragment and a title. Any value outside 1..8 falls back to the text creator and the text
     * title.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_SMS = 4;
    public static final int TYPE_EMAIL = 5;
    public static final int TYPE_CONTACT = 6;
    public static final int TYPE_GEO = 7;
    public static final int TYPE_CALENDAR = 8;

    /**
     * Set in onCreate from the intent, and TYPE_TEXT when the extra is absent.
     */
    public int type;
    /**
     * Holds either the restored fragment or a new one; it is null only before onCreate assigns it,
     * which is the case onToolbarItem guards against.
     */
    public BaseCreatorFragment creatorFragment;

    /**
     * Maps a type code to a new fragment that has no arguments yet. Unknown codes such as -1 or 9
     * reach default and get a TextCreatorFragment, just as TYPE_TEXT does.
     */
    public static BaseCreatorFragment newCreator(int type) {
        switch (type) {
            case TYPE_URL:
                return new UrlCreatorFragment();
            case TYPE_WIFI:
                return new WifiCreatorFragment();
            case TYPE_PHONE:
                return new PhoneCreatorFragment();
            case TYPE_SMS:
                return new SmsCreatorFragment();
            case TYPE_EMAIL:
                return new EmailCreatorFragment();
            case TYPE_CONTACT:
                return new ContactCreatorFragment();
            case TYPE_GEO:
                return new GeoCreatorFragment();
            case TYPE_CALENDAR:
                return new CalendarCreatorFragment();
            default:
                return new TextCreatorFragment();
        }
    }

    /**
     * Returns the title string resource for a type, with the same text fallback as newCreator, so
     * an unknown code gets a matching title and fragment.
     */
    public static int titleOf(int type) {
        switch (type) {
            case TYPE_URL:
                return R.string.weblink_text;
            case TYPE_WIFI:
                return R.string.wifi_text;
            case TYPE_PHONE:
                return R.string.phone_number_text;
            case TYPE_SMS:
                return R.string.sms_text;
            case TYPE_EMAIL:
                return R.string.email_address_text;
            case TYPE_CONTACT:
                return R.string.contact_text;
            case TYPE_GEO:
                return R.string.geo_text;
            case TYPE_CALENDAR:
                return R.string.calendar_text;
            default:
                return R.string.text_text;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_code);
        type = getIntent().getIntExtra("extra_qr_code_type", TYPE_TEXT);

        Toolbar toolbar = findViewById(R.id.create_toolbar);
        toolbar.setTitle(titleOf(type));
        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        toolbar.setNavigationOnClickListener(new ClickActionListener(this, 11));
        toolbar.inflateMenu(R.menu.menu_create_qr_code);
        Menu menu = toolbar.getMenu();
        // The import-from-contacts item is hidden for every type except TYPE_CONTACT.
        menu.findItem(R.id.creator_menu_from_contact).setVisible(type == TYPE_CONTACT);
        toolbar.setOnMenuItemClickListener(this::onToolbarItem);

        // After a configuration change the fragment manager has already re-added the old fragment.
        // Reusing it keeps its state and avoids placing a second creator in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.create_container);
        if (existing instanceof BaseCreatorFragment) {
            creatorFragment = (BaseCreatorFragment) existing;
        } else {
            creatorFragment = newCreator(type);
            Bundle args = new Bundle();
            // Clipboard text is copied into the arguments only when the caller supplied it, so
            // otherwise the fragment finds no such key at all.
            String clipboard = getIntent().getStringExtra("arg_text_from_clipboard");
            if (clipboard != null) {
                args.putString("arg_text_from_clipboard", clipboard);
            }
            creatorFragment.setArguments(args);
            // commitNow runs the transaction synchronously, so the fragment is in place before
            // onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.create_container, creatorFragment).commitNow();
        }
    }

    /**
     * Returns whether the item was handled. The create action is always consumed, even when there
     * is no fragment. The contact item counts as handled only when the fragment's
     * onOptionsItemSelected says so. Any other item returns false.
     */
    public boolean onToolbarItem(MenuItem item) {
        if (item.getItemId() == R.id.creator_menu_create) {
            if (creatorFragment != null) {
                creatorFragment.validate();
            }
            return true;
        }
        if (item.getItemId() == R.id.creator_menu_from_contact) {
            return creatorFragment != null && creatorFragment.onOptionsItemSelected(item);
        }
        return false;
    }
}
