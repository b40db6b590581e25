/*
 * Shows the result page for a code the user has just created. onCreate reads the image URI, type,
 * history id and content from the launching intent. It fills the image, the text, and a
 * type-specific icon and label, and loads any saved remark from HistoryRepository. Share, save,
 * remark and back are each handed to a CreatorResultClickListener with its own integer code, and
 * menu clicks go to one HistoryObserver. The options menu drops the no-ads entry while a
 * subscription is active.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.BaseAdActivity;

import app.callback.HistoryObserver;

import app.dispatch.CreatorResultClickListener;

import app.analytics.Analytics;

import app.common.StoragePermissions;

import barcode.scanner.google.util.SubscriptionActivity;

import history.HistoryRepository;

import ui.ResultFactory;

public class CreatorResultActivity extends BaseAdActivity {
    public Uri imageUri;
    public Toolbar toolbar;
    public HistoryRepository historyHelper;
    public static final int DEFAULT_TYPE_INDEX = 0;

    public String type;
    public String content;
    public ImageView qrImageView;
    public TextView saveButton;
    public TextView shareButton;

    public TextView remarkContent;
    public ImageView remarkIcon;

    public String fileName;
    public static final int permissionRequestCode = 0;
    public String dbItemId;
    public String unusedValue;

    /**
     * Built with the activity itself and attached in onCreate as the toolbar's menu-item click
     * listener; it is the single handler for every entry inflated from menu_result.
     */
    public final HistoryObserver menuItemListener = new HistoryObserver(this, 5);

    @Override
    public final ViewGroup getAdContainer() {
        // Returns the ad_container view from creator_history_layout, so it only resolves after
        // setContentView has run in onCreate.
        return this.findViewById(R.id.ad_container);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view work because the remark lookup near the end of onCreate reads
        // from it.
        this.historyHelper = new HistoryRepository(this);
        this.setContentView(R.layout.creator_history_layout);
        ResultFactory.setStatusBarColor(this, this.getResources().getColor(R.color.color_black));
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(this.getResources().getString(R.string.title_created_result));
        this.toolbar.setTitleTextAppearance(this, R.style.MainToolbarTitle);
        this.toolbar.setTitleTextColor(this.getResources().getColor(R.color.color_black));
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_return));
        this.toolbar.setOnMenuItemClickListener(menuItemListener);
        this.toolbar.setBackgroundColor(this.getResources().getColor(R.color.color_white));
        this.toolbar.setNavigationOnClickListener(new CreatorResultClickListener(this, 3));
        // The extra keys "Bitmap", "Type", "DBItemId" and "content" must match what the launching
        // screen puts; a missing extra comes back as null.
        final Intent intent = this.getIntent();
        this.imageUri = intent.getParcelableExtra("Bitmap");
        this.type = intent.getStringExtra("Type");
        this.dbItemId = intent.getStringExtra("DBItemId");
        this.content = intent.getStringExtra("content");
        this.qrImageView = findViewById(R.id.iv_qrcode);
        this.saveButton = findViewById(R.id.tv_qrcode_save);
        this.shareButton = findViewById(R.id.tv_qrcode_share);
        this.remarkIcon = findViewById(R.id.iv_qrcode_remark);
        this.remarkContent = findViewById(R.id.tv_qrcode_remark_content);
        final TextView qrInfo = findViewById(R.id.tv_qrcode_info);
        this.qrImageView.setImageURI(this.imageUri);
        qrInfo.setText(this.content);
        final ImageView qrIcon = findViewById(R.id.iv_qrcode_icon);
        final TextView qrType = findViewById(R.id.tv_qrcode_type);
        // The Type extra must be present, because a switch on a null String throws
        // NullPointerException. A type not listed here falls to default and leaves the icon and
        // label as the layout defines them; for example, "URI" gets the URL icon and the weblink
        // label.
        switch (this.type) {
            case "WIFI":
                qrIcon.setImageResource(R.drawable.ic_wifi_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.wifi_text));
                break;
            case "CALENDAR":
                qrIcon.setImageResource(R.drawable.ic_calendar_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.calendar_text));
                break;
            case "LOCATION_TYPE":
                qrIcon.setImageResource(R.drawable.ic_geo_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.geo_text));
                break;
            case "TEXT_TYPE":
                qrIcon.setImageResource(R.drawable.ic_text_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.text_text));
                break;
            case "EMAIL_TYPE":
                qrIcon.setImageResource(R.drawable.ic_email_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.email_address_text));
                break;
            case "PHONE_TYPE":
                qrIcon.setImageResource(R.drawable.ic_call_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.phone_number_text));
                break;
            case "SMS_TYPE":
                qrIcon.setImageResource(R.drawable.ic_sms_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.sms_text));
                break;
            case "URI":
                qrIcon.setImageResource(R.drawable.ic_url_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.weblink_text));
                break;
            case "CONTACT_TYPE":
                qrIcon.setImageResource(R.drawable.ic_contact_56);
                qrType.setText((CharSequence) this.getResources().getString(R.string.contact_text));
                break;
            default:
                break;
        }

        // The same listener class serves four controls, told apart by the code passed in: 0 for
        // share, 1 for save, 2 for the remark icon, and 3 for toolbar navigation.
        this.shareButton.setOnClickListener(new CreatorResultClickListener(this, 0));
        this.saveButton.setOnClickListener(new CreatorResultClickListener(this, 1));
        this.remarkIcon.setOnClickListener(new CreatorResultClickListener(this, 2));
        // The null check lets a layout that lacks the remark text view still open.
        if (this.remarkContent != null) {
            // The remark is looked up in the "history_create" table by the id from the intent; a
            // null result means no remark was saved, so the view is hidden with GONE and takes no
            // space.
            final String remarkContent = this.historyHelper.getRemark("history_create", this.dbItemId);
            if (remarkContent != null) {
                this.remarkContent.setText(remarkContent);
                this.remarkContent.setVisibility(View.VISIBLE);
            }
            else {
                this.remarkContent.setVisibility(View.GONE);
            }
        }
        // Logged once per onCreate, so a recreation such as a rotation logs the page again.
        Analytics.logEventWithContext(this, "create_result_page_show");
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Items are inflated before calling super, so onPrepareOptionsMenu later sees menu_no_ads
        // and can remove it.
        this.getMenuInflater().inflate(R.menu.menu_result, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        String[] permissions = StoragePermissions.PERMISSIONS;
        // onPrepareOptionsMenu runs whenever the menu is shown or invalidated, so the no-ads item
        // reflects the subscription state at that moment rather than at startup.
        if (SubscriptionActivity.hasActiveSubscription()) {
            menu.removeItem(R.id.menu_no_ads);
        }
        return super.onPrepareOptionsMenu(menu);
    }

}
