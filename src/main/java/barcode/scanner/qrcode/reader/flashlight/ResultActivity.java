/*
 * Displays one decoded barcode result, either from a fresh scan or reopened from history, and
 * offers type-specific actions on it. onCreate copies the payload out of the launching Intent into
 * public fields and chooses a type label and icon. It then renders the contents: WiFi with its
 * password masked, authentication codes through resultHandler, and everything else verbatim. Next
 * it fills the first of two rows of four action slots with listener objects, each built from this
 * activity and an integer code, loads a saved remark from HistoryRepository, and may copy the
 * shown text to the clipboard or open a URI. openUrl sends Play Store links to an ACTION_VIEW
 * intent and other links to WebViewActivity, and onDestroy drops any messages still queued on
 * resultHandler.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import app.common.QRCodeEncoder;

import app.callback.HistoryObserver;

import app.dispatch.ContactChoiceListener;
import app.dispatch.ResultActionListener;
import app.dispatch.ResultHandler;
import app.dispatch.ResultShareListener;
import app.dispatch.ResultClickListener;

import app.ads.BaseAdActivity;

import app.analytics.Analytics;

import app.common.ExportUtil;

import helper.ResultViewHelper;

import barcode.scanner.google.util.SubscriptionActivity;

import history.HistoryRepository;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import com.google.zxing.WriterException;

import prefs.PreferenceUtil;

import ui.ResultFactory;

import res.DrawableLoader;

/**
 * The activity passes itself as this to every listener, handler and dialog listener it creates,
 * and its state is kept in public fields on it; getAdContainer is the override it supplies to
 * BaseAdActivity.
 */
public class ResultActivity extends BaseAdActivity {

    /**
     * Public request-code constant; showChoiceDialog itself takes its request code as a parameter
     * and forwards it to ContactChoiceListener.
     */
    public static final int defaultRequestCode = 0;

    /**
     * Except historyRepository, the fields down to barcodeImage are assigned once in onCreate from
     * Intent extras keyed by strings such as "DBItemID" and "Type". A missing extra leaves an
     * object field null, and a primitive field takes the default given to the getter, such as 0
     * for timestamps and false for flags.
     */
    public String dbItemId;
    /**
     * True when the launching Intent's "isFromHistory" extra is true; it suppresses
     * setResult(111), clipboard auto-copy and URL auto-open, and switches the analytics event to
     * history_result.
     */
    public boolean fromHistory;
    /**
     * Must be non-null when onCreate reaches its switches: a Java switch on a null String throws
     * NullPointerException, so an Intent without a "Type" extra makes onCreate throw. Values
     * matched by no case use the plain-text layout of the default branches.
     */
    public String resultType;
    /**
     * Compared with "Google" only for AUTHENTICATION results, to choose between two header icons.
     */
    public String authSource;
    /**
     * Milliseconds handed to DateFormat.format, which accepts a Number as epoch millis; a missing
     * extra yields 0, which formats as the epoch in the device time zone.
     */
    public long timestamp;
    /**
     * Raw decoded text, shown verbatim for most types, parsed by parseWifiFields for WIFI, and
     * read by openUrl, which calls startsWith on it and so needs it non-null.
     */
    public String displayContents;
    public String smsBody;
    public String telUri;
    public String geoUri;
    /**
     * Boxed, but onCreate fills them through getDoubleExtra with default 0.0, so after onCreate
     * they are not null; a payload at 0,0 and a missing extra look the same.
     */
    public Double latitude;
    public Double longitude;
    public String calendarDescription;
    public String calendarSummary;
    public long calendarStartTime;
    public long calendarEndTime;
    public String calendarLocation;
    public boolean calendarAllDay;
    public String[] calendarAttendees;
    public String[] phoneNumbers;
    public String[] emails;
    public String[] emailTos;
    public String[] emailCcs;
    public String[] emailBccs;
    public String emailSubject;
    public String emailBody;
    public String[] addressBookNames;
    public String[] addressBookNickNames;
    public String addressBookPronunciation;
    public String[] addressBookPhoneTypes;
    public String[] addressBookEmailTypes;
    public String addressBookNote;
    public String addressBookMessenger;
    public String addressBookAddress;
    public String addressBookAddressType;
    public String addressBookOrg;
    public String addressBookTitle;
    public String[] addressBookUrls;
    public String addressBookBirthday;
    public String[] addressBookGeo;
    /**
     * Created in onCreate and queried for the remark stored under the "history" key and dbItemId.
     */
    public HistoryRepository historyRepository;
    /**
     * Image URI read from the "Bitmap" extra and set on iv_code at the end of the content block.
     */
    public Uri barcodeImage;
    public Uri linkUri;
    public String spareText;

    /**
     * Found before the labelled content block, so it is set even when the WiFi parse fails;
     * remarkView is only found inside the block and stays null in that case.
     */
    public TextView contentView;
    public TextView remarkView;

    /**
     * Bound to the main looper, so its messages run on the UI thread; field initialisers run
     * before onCreate, so it exists before the AUTHENTICATION branch calls it, and onDestroy
     * clears its queue.
     */
    public final ResultHandler resultHandler = new ResultHandler(this, Looper.getMainLooper(), 1);
    /**
     * Installed as the toolbar's menu-item click listener in onCreate.
     */
    public final HistoryObserver menuItemListener = new HistoryObserver(this, 7);

    /**
     * Parses a three-line WiFi summary into {name, type, password}, or returns null for null or
     * empty text or for any text that does not split into exactly three lines. Each line keeps
     * only the piece between its first and second colon, so a value containing a colon is cut
     * there; a line with no colon yields a null element rather than a failure.
     */
    public static String[] parseWifiFields(String wifiString) {
        if (TextUtils.isEmpty(wifiString)) {
            return null;
        }
        // String.split drops trailing empty strings, so "S:Home\nT:WPA\n" gives two fields and the
        // method returns null, while a blank line in the middle still counts as a field.
        String[] fields = wifiString.split("\\n");
        if (fields.length != 3) {
            return null;
        }
        // Example: "S:Home\nT:WPA\nP:abc" gives {"Home", "WPA", "abc"}; a last line "P:a:b" gives
        // password "a"; "P:" splits to ["P"] because the trailing empty piece is dropped, so the
        // password is null.
        String[] valueOne = fields[0].split(":");
        String networkName = valueOne.length > 1 ? valueOne[1] : null;
        String[] valueTwo = fields[1].split(":");
        String networkType = valueTwo.length > 1 ? valueTwo[1] : null;
        String[] valueThree = fields[2].split(":");
        String networkPassword = valueThree.length > 1 ? valueThree[1] : null;
        return new String[]{networkName, networkType, networkPassword};
    }

    /**
     * Returns the layout's ad_container view; it is looked up on every call, so before
     * setContentView it finds nothing.
     */
    @Override
    public final ViewGroup getAdContainer() {
        return findViewById(R.id.ad_container);
    }

    /**
     * Builds an ENCODE intent purely as a parameter carrier: the action and the ENCODE_FORMAT,
     * ENCODE_TYPE and ENCODE_DATA extras are handed to QRCodeEncoder's constructor, and no
     * activity is started. The format is always QR_CODE; a WriterException is printed and turned
     * into a null return, so callers must handle null.
     */
    public final Bitmap encodeAsBitmap(String encodeType, String encodeData) {
        Intent intent = new Intent();
        intent.setAction("com.google.zxing.client.android.ENCODE");
        intent.putExtra("ENCODE_FORMAT", "QR_CODE");
        intent.putExtra("ENCODE_TYPE", encodeType);
        intent.putExtra("ENCODE_DATA", encodeData);
        try {
            return new QRCodeEncoder(this, intent).encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        // setContentView must precede every findViewById below, since the toolbar, header,
        // contents and function rows all come from activity_result.
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_result);
        // The status bar is painted black while the toolbar below gets a white background and a
        // black title.
        ResultFactory.setStatusBarColor(this, getResources().getColor(R.color.color_black));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_tool_bar_result));
        toolbar.setTitleTextAppearance(this, R.style.MainToolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_black));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_return));
        // Set after setSupportActionBar, which installs its own menu-item listener on the toolbar;
        // this call replaces it, so menu taps go to menuItemListener rather than
        // onOptionsItemSelected.
        toolbar.setOnMenuItemClickListener(menuItemListener);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        toolbar.setNavigationOnClickListener(new ResultActionListener(this, 8));

        historyRepository = new HistoryRepository(this);

        Intent intent = getIntent();
        dbItemId = intent.getStringExtra("DBItemID");
        intent.getStringExtra("BarcodeFormat");
        resultType = intent.getStringExtra("Type");
        authSource = intent.getStringExtra("authenticationFrom");
        timestamp = intent.getLongExtra("Timestamp", 0L);
        displayContents = intent.getStringExtra("DisplayContents");
        smsBody = intent.getStringExtra("smsBody");
        telUri = intent.getStringExtra("telUri");
        phoneNumbers = intent.getStringArrayExtra("phoneNumbers");
        emails = intent.getStringArrayExtra("Emails");
        geoUri = intent.getStringExtra("geoUri");
        latitude = intent.getDoubleExtra("latitude", 0.0);
        longitude = intent.getDoubleExtra("longitude", 0.0);
        emailTos = intent.getStringArrayExtra("email_getTos");
        emailCcs = intent.getStringArrayExtra("email_getCCs");
        emailBccs = intent.getStringArrayExtra("email_getBCCs");
        emailSubject = intent.getStringExtra("email_getSubject");
        emailBody = intent.getStringExtra("email_getBody");
        calendarDescription = intent.getStringExtra("calendar_description");
        calendarSummary = intent.getStringExtra("calendar_summary");
        calendarStartTime = intent.getLongExtra("calendar_start_timestamp", 0L);
        calendarAllDay = intent.getBooleanExtra("calendar_is_start_all_day", false);
        calendarEndTime = intent.getLongExtra("calendar_end_timestamp", 0L);
        calendarLocation = intent.getStringExtra("calendar_location");
        calendarAttendees = intent.getStringArrayExtra("calendar_attendees");
        fromHistory = intent.getBooleanExtra("isFromHistory", false);
        // Result code 111 is returned to the caller only for fresh scans; a history launch leaves
        // the activity's default result, RESULT_CANCELED.
        if (!fromHistory) {
            setResult(111);
        }
        addressBookNames = intent.getStringArrayExtra("AddressBookNames");
        addressBookNickNames = intent.getStringArrayExtra("AddressBookNickNames");
        addressBookPronunciation = intent.getStringExtra("AddressBookPronunciation");
        addressBookPhoneTypes = intent.getStringArrayExtra("AddressBookPhoneTypes");
        addressBookEmailTypes = intent.getStringArrayExtra("AddressBookEmailTypes");
        addressBookNote = intent.getStringExtra("AddressBookNote");
        addressBookMessenger = intent.getStringExtra("AddressBookInstantMessenger");
        addressBookAddress = intent.getStringExtra("AddressBookAddress");
        addressBookAddressType = intent.getStringExtra("AddressBookAddressType");
        addressBookOrg = intent.getStringExtra("AddressBookOrg");
        addressBookTitle = intent.getStringExtra("AddressBookTitle");
        addressBookUrls = intent.getStringArrayExtra("AddressBookUrls");
        addressBookBirthday = intent.getStringExtra("AddressBookBirthday");
        addressBookGeo = intent.getStringArrayExtra("AddressBookGeo");
        barcodeImage = intent.getParcelableExtra("Bitmap");

        ImageView resultTypeImageView = findViewById(R.id.iv_result_type);
        TextView resultTypeTextView = findViewById(R.id.tv_result_type);
        // Sets only the header label and icon and logs one scan_* analytics event per type;
        // unknown types get the text label, icon and scan_text event.
        switch (resultType) {
            case "ADDRESSBOOK":
                resultTypeTextView.setText(getString(R.string.result_type_addressbook));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_contact, null));
                Analytics.logEventWithContext(this, "scan_contact");
                break;
            case "EMAIL_ADDRESS":
                resultTypeTextView.setText(getString(R.string.result_type_email_address));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_email, null));
                Analytics.logEventWithContext(this, "scan_mail");
                break;
            case "PRODUCT":
                resultTypeTextView.setText(getString(R.string.result_type_product));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_product, null));
                Analytics.logEventWithContext(this, "scan_product");
                break;
            case "URI":
                resultTypeTextView.setText(getString(R.string.result_type_uri));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_weblink, null));
                Analytics.logEventWithContext(this, "scan_weblink");
                break;
            case "ISBN":
                resultTypeTextView.setText(getString(R.string.result_type_isbn));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_isbn, null));
                Analytics.logEventWithContext(this, "scan_isbn");
                break;
            case "GEO":
                resultTypeTextView.setText(getString(R.string.result_type_geo));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_geo, null));
                Analytics.logEventWithContext(this, "scan_geo");
                break;
            case "CALENDAR":
                resultTypeTextView.setText(getString(R.string.result_type_calendar));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_calendar_gray, null));
                Analytics.logEventWithContext(this, "scan_calendar");
                break;
            case "WIFI":
                resultTypeTextView.setText(getString(R.string.result_type_wifi));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_wifi, null));
                Analytics.logEventWithContext(this, "scan_wifi");
                break;
            case "TEL":
                resultTypeTextView.setText(getString(R.string.result_type_tel));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_phone, null));
                Analytics.logEventWithContext(this, "scan_phonenumber");
                break;
            case "SMS":
                resultTypeTextView.setText(getString(R.string.result_type_sms));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_sms, null));
                Analytics.logEventWithContext(this, "scan_sms");
                break;
            case "AUTHENTICATION":
                resultTypeTextView.setText(getString(R.string.result_type_authentication));
                // Exact, case-sensitive match; any other source, null included, gets the generic
                // authentication icon.
                if ("Google".equals(authSource)) {
                    resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_authentic_google, null));
                } else {
                    resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_authentic, null));
                }
                Analytics.logEventWithContext(this, "scan_authentication");
                break;
            default:
                resultTypeTextView.setText(getString(R.string.result_type_text));
                resultTypeImageView.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_text, null));
                Analytics.logEventWithContext(this, "scan_text");
        }
        ((TextView) findViewById(R.id.tv_result_time))
                .setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(timestamp));
        contentView = findViewById(R.id.tv_result_contents);
        // An unparsable WiFi payload skips the rest of the page setup
        contentSetup:
        {
            // Only the WiFi parse failure breaks out of the labelled block; when displayContents
            // is empty the WiFi text is left blank and setup continues normally.
            if (resultType.equals("WIFI")) {
                if (!TextUtils.isEmpty(displayContents)) {
                    String[] wifiResults = parseWifiFields(displayContents);
                    if (wifiResults == null) {
                        break contentSetup;
                    }
                    // The password is replaced by six asterisks on screen; the real value stays
                    // only in displayContents.
                    contentView.setText(getResources().getString(R.string.content_result_network_name) + ": " + wifiResults[0] + "\n"
                            + getResources().getString(R.string.content_result_type) + ": " + wifiResults[1] + "\n"
                            + getResources().getString(R.string.content_result_password) + ": " + "******");
                }
            } else if (resultType.equals("AUTHENTICATION")) {
                // The handler shows the current code at once and then refreshes it every second,
                // so the auto-copy below sees that code.
                resultHandler.handleMessage(resultHandler.obtainMessage(0));
            } else {
                // A null displayContents leaves the view showing empty text.
                contentView.setText(displayContents);
            }
            if (resultType.equals("URI")) {
                contentView.setTextColor(getResources().getColor(R.color.color_blue));
                // setFlags replaces the whole flag set, which drops anti-aliasing, so
                // setAntiAlias(true) must follow it.
                contentView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                contentView.getPaint().setAntiAlias(true);
            } else {
                // Only non-URI contents are selectable; URI text stays a tappable link styled by
                // hand.
                contentView.setTextIsSelectable(true);
            }
            // Tapping the contents goes to ResultShareListener with code 0; the same class is
            // built with other codes for ISBN and address book slots further down.
            contentView.setOnClickListener(new ResultShareListener(this, 0));
            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX;
            // setTextSize(float) alone would treat the value as sp and scale it a second time.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_huge));
            remarkView = findViewById(R.id.tv_remark_contents);
            TextView copyContents = findViewById(R.id.tv_result_copy);
            // INVISIBLE rather than GONE keeps the button's space in the layout for the other
            // types; the click listener is attached either way.
            if (resultType.equals("PRODUCT")
                    || resultType.equals("AUTHENTICATION")) {
                copyContents.setVisibility(View.VISIBLE);
            } else {
                copyContents.setVisibility(View.INVISIBLE);
            }
            copyContents.setOnClickListener(new ResultClickListener(this, 10));
            LinearLayout functionFirstLayout = findViewById(R.id.linear_function_first_row_layout);
            // Width 0 with weight 1 gives each of the four items in a row an equal quarter of the
            // row width; this one params object is shared by all eight items.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Clearing before adding keeps the row at exactly four items, whatever children the
            // layout file declares there.
            functionFirstLayout.removeAllViews();
            // Inflating with a null parent discards the item layout's own root layout params, so
            // setLayoutParams is called on every item before it is added.
            View functionItem1 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem1.setLayoutParams(itemLayoutParams);
            functionFirstLayout.addView(functionItem1);
            ImageView leftImageView1 = functionItem1.findViewById(R.id.iv_result_item);
            TextView leftTextView1 = functionItem1.findViewById(R.id.tv_result_item);
            View functionItem2 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem2.setLayoutParams(itemLayoutParams);
            functionFirstLayout.addView(functionItem2);
            ImageView leftImageView2 = functionItem2.findViewById(R.id.iv_result_item);
            TextView leftTextView2 = functionItem2.findViewById(R.id.tv_result_item);
            View functionItem3 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem3.setLayoutParams(itemLayoutParams);
            functionFirstLayout.addView(functionItem3);
            ImageView leftImageView3 = functionItem3.findViewById(R.id.iv_result_item);
            TextView leftTextView3 = functionItem3.findViewById(R.id.tv_result_item);
            View functionItem4 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem4.setLayoutParams(itemLayoutParams);
            functionFirstLayout.addView(functionItem4);
            ImageView leftImageView4 = functionItem4.findViewById(R.id.iv_result_item);
            TextView leftTextView4 = functionItem4.findViewById(R.id.tv_result_item);
            // The second row also gets four inflated items, but none of them receives an icon,
            // text or listener in this method, so they show only what item_result_layout declares.
            LinearLayout functionsecondLayout = findViewById(R.id.linear_function_second_row_layout);
            View functionItem5 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem5.setLayoutParams(itemLayoutParams);
            // removeAllViews runs after functionItem5 is inflated but before it is added, so
            // functionItem5 is not among the removed children.
            functionsecondLayout.removeAllViews();
            functionsecondLayout.addView(functionItem5);
            View functionItem6 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem6.setLayoutParams(itemLayoutParams);
            functionsecondLayout.addView(functionItem6);
            View functionItem7 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem7.setLayoutParams(itemLayoutParams);
            functionsecondLayout.addView(functionItem7);
            View functionItem8 = inflater.inflate(R.layout.item_result_layout, null);
            functionItem8.setLayoutParams(itemLayoutParams);
            functionsecondLayout.addView(functionItem8);
            // Fills the four first-row slots per type, each with an icon, a label and a listener
            // built from this activity and an integer code. The same listener classes are reused
            // with different codes, so changing what a slot does means changing the class or code
            // passed here.
            switch (resultType) {
                case "ISBN":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_product_search, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_product_search));
                    functionItem1.setOnClickListener(new ResultShareListener(this, 2));
                    // applyIcon receives the icon and the slot's ImageView, and getString is
                    // called on its return value to produce the slot label.
                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_book_search, null, leftImageView2, this).getString(R.string.function_text_book_search));
                    functionItem2.setOnClickListener(new ResultShareListener(this, 3));

                    boolean ifJapan;
                    // Japan-specific buttons appear when the search-country preference is "JP";
                    // with any other value, including the "-" default, the device locale decides.
                    // Example: locale en_JP has language "en" but country "JP", so it still counts
                    // as Japan, while ja_US counts through its language.
                    if (!"JP".equals(PreferenceUtil.getPreference(this, "preferences_search_country", "-"))) {
                        Locale locale = Locale.getDefault();
                        // The "zh-rCN" mapping cannot change this test, which only compares the
                        // language against "ja".
                        String language = locale == null ? "en"
                                : Locale.SIMPLIFIED_CHINESE.equals(locale) ? "zh-rCN" : locale.getLanguage();
                        Locale countryLocale = Locale.getDefault();
                        ifJapan = language.equals("ja")
                                || (countryLocale == null ? "US" : countryLocale.getCountry()).equals(Locale.JAPAN.getCountry());
                    } else {
                        ifJapan = true;
                    }
                    // The Japan layout gives slots three and four to Yahoo and Rakuten; otherwise
                    // they become web search and share. Every ISBN slot uses ResultShareListener,
                    // with codes 2 to 7.
                    if (ifJapan) {
                        leftImageView3.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_search_yahoo, null));
                        leftTextView3.setText(getResources().getString(R.string.yahoo_text));
                        functionItem3.setOnClickListener(new ResultShareListener(this, 4));

                        leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                                R.drawable.ic_search_rakuten, null, leftImageView4, this).getString(R.string.rakuten_text));
                        functionItem4.setOnClickListener(new ResultShareListener(this, 5));
                    } else {
                        leftImageView3.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_seach, null));
                        leftTextView3.setText(getResources().getString(R.string.function_text_web_search));
                        functionItem3.setOnClickListener(new ResultShareListener(this, 6));

                        leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                                R.drawable.ic_share, null, leftImageView4, this).getString(R.string.function_text_share));
                        functionItem4.setOnClickListener(new ResultShareListener(this, 7));
                    }
                    break;

                // PRODUCT puts a Google search in slot one and Amazon in slot two under
                // ResultClickListener codes 2 and 14; these numbers also appear with
                // ResultShareListener for ISBN, but there they are passed to a different class.
                case "PRODUCT":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_product_google, null));
                    leftTextView1.setText(getResources().getString(R.string.google_text));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 2));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_product_amazon, null, leftImageView2, this).getString(R.string.amazon_text));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 14));

                    // Same Japan test as in the ISBN case; editing one copy leaves the other as it
                    // was.
                    boolean ifJapanPro;
                    if (!"JP".equals(PreferenceUtil.getPreference(this, "preferences_search_country", "-"))) {
                        Locale locale = Locale.getDefault();
                        String language = locale == null ? "en"
                                : Locale.SIMPLIFIED_CHINESE.equals(locale) ? "zh-rCN" : locale.getLanguage();
                        Locale countryLocale = Locale.getDefault();
                        ifJapanPro = language.equals("ja")
                                || (countryLocale == null ? "US" : countryLocale.getCountry()).equals(Locale.JAPAN.getCountry());
                    } else {
                        ifJapanPro = true;
                    }
                    if (ifJapanPro) {
                        leftImageView3.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_search_yahoo, null));
                        leftTextView3.setText(getResources().getString(R.string.yahoo_text));
                        functionItem3.setOnClickListener(new ResultClickListener(this, 26));

                        leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                                R.drawable.ic_search_rakuten, null, leftImageView4, this).getString(R.string.rakuten_text));
                        // In the Japan layout, slot three uses ResultClickListener code 26 while
                        // slot four uses ResultActionListener code 1, so one row mixes listener
                        // classes.
                        functionItem4.setOnClickListener(new ResultActionListener(this, 1));
                    } else {
                        leftImageView3.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_product_eboy, null));
                        leftTextView3.setText(getResources().getString(R.string.ebay_text));
                        functionItem3.setOnClickListener(new ResultActionListener(this, 3));

                        leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                                R.drawable.ic_share, null, leftImageView4, this).getString(R.string.function_text_share));
                        functionItem4.setOnClickListener(new ResultActionListener(this, 4));
                    }
                    break;

                case "EMAIL_ADDRESS":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_add, null));
                    leftTextView1.setText(getResources().getString(R.string.button_add_contact));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 17));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_mail, null, leftImageView2, this).getString(R.string.button_email));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 18));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_copy, null, leftImageView3, this).getString(R.string.function_text_copy));
                    functionItem3.setOnClickListener(new ResultClickListener(this, 19));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView4, this).getString(R.string.function_text_share));
                    functionItem4.setOnClickListener(new ResultClickListener(this, 20));
                    break;

                // Only the first slot is configured; slots two to four keep the bare item layout
                // with no listener.
                case "AUTHENTICATION":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_share, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_share));
                    functionItem1.setOnClickListener(new ResultActionListener(this, 2));
                    break;

                case "URI":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_open, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_open));
                    functionItem1.setOnClickListener(new ResultActionListener(this, 5));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView2, this).getString(R.string.function_text_share));
                    functionItem2.setOnClickListener(new ResultActionListener(this, 6));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_copy, null, leftImageView3, this).getString(R.string.function_text_copy));
                    functionItem3.setOnClickListener(new ResultActionListener(this, 7));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_messenger, null, leftImageView4, this).getString(R.string.function_text_send_messenger));
                    functionItem4.setOnClickListener(new ResultClickListener(this, 21));
                    break;

                case "GEO":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_seach, null));
                    leftTextView1.setText(getResources().getString(R.string.button_show_map));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 12));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_open, null, leftImageView2, this).getString(R.string.button_get_directions));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 13));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_copy, null, leftImageView3, this).getString(R.string.function_text_copy));
                    functionItem3.setOnClickListener(new ResultClickListener(this, 15));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView4, this).getString(R.string.function_text_share));
                    functionItem4.setOnClickListener(new ResultClickListener(this, 16));
                    break;

                // TEL and SMS show the same four labels but wire them differently: TEL uses
                // ResultActionListener 14 and 15 and then ResultClickListener 0 and 1, while SMS
                // uses ResultClickListener 3 to 6.
                case "TEL":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_add, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_add));
                    functionItem1.setOnClickListener(new ResultActionListener(this, 14));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_call, null, leftImageView2, this).getString(R.string.function_text_call));
                    functionItem2.setOnClickListener(new ResultActionListener(this, 15));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_message, null, leftImageView3, this).getString(R.string.function_text_send_message));
                    functionItem3.setOnClickListener(new ResultClickListener(this, 0));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView4, this).getString(R.string.function_text_share));
                    functionItem4.setOnClickListener(new ResultClickListener(this, 1));
                    break;

                // WIFI wires all four slots to ResultActionListener codes 10 to 13; the second is
                // labelled as copying the password, which on screen appears only as asterisks.
                case "WIFI":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_connect, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_connect));
                    functionItem1.setOnClickListener(new ResultActionListener(this, 10));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_copy, null, leftImageView2, this).getString(R.string.function_text_copy_password));
                    functionItem2.setOnClickListener(new ResultActionListener(this, 11));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView3, this).getString(R.string.function_text_share));
                    functionItem3.setOnClickListener(new ResultActionListener(this, 12));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_messenger, null, leftImageView4, this).getString(R.string.function_text_send_messenger));
                    functionItem4.setOnClickListener(new ResultActionListener(this, 13));
                    break;

                case "SMS":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_add, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_add));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 3));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_call, null, leftImageView2, this).getString(R.string.function_text_call));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 4));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_message, null, leftImageView3, this).getString(R.string.function_text_send_message));
                    functionItem3.setOnClickListener(new ResultClickListener(this, 5));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView4, this).getString(R.string.function_text_share));
                    functionItem4.setOnClickListener(new ResultClickListener(this, 6));
                    break;

                case "ADDRESSBOOK":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_add, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_add));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 7));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_call, null, leftImageView2, this).getString(R.string.function_text_call));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 8));

                    // A non-null emails array selects the mail action even when it is empty; only
                    // a missing "Emails" extra falls back to the message action.
                    if (emails != null) {
                        leftImageView3.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_send_mail, null));
                        leftTextView3.setText(getResources().getString(R.string.function_text_send_mail));
                        functionItem3.setOnClickListener(new ResultClickListener(this, 9));
                    } else {
                        leftImageView3.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_send_message, null));
                        leftTextView3.setText(getResources().getString(R.string.function_text_send_message));
                        functionItem3.setOnClickListener(new ResultClickListener(this, 11));
                    }

                    leftImageView4.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_share, null));
                    leftTextView4.setText(getResources().getString(R.string.function_text_share));
                    functionItem4.setOnClickListener(new ResultShareListener(this, 1));
                    break;

                // CALENDAR uses ResultClickListener codes 22 to 25; the calendar fields read from
                // the Intent are not shown in the contents view, which displays displayContents
                // verbatim.
                case "CALENDAR":
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_calendar_yellow, null));
                    leftTextView1.setText(getResources().getString(R.string.button_add_calendar));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 22));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_copy, null, leftImageView2, this).getString(R.string.function_text_copy));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 23));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView3, this).getString(R.string.function_text_share));
                    functionItem3.setOnClickListener(new ResultClickListener(this, 24));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_messenger, null, leftImageView4, this).getString(R.string.function_text_send_messenger));
                    functionItem4.setOnClickListener(new ResultClickListener(this, 25));
                    break;

                default:
                    leftImageView1.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.ic_seach, null));
                    leftTextView1.setText(getResources().getString(R.string.function_text_search));
                    functionItem1.setOnClickListener(new ResultClickListener(this, 27));

                    leftTextView2.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_share, null, leftImageView2, this).getString(R.string.function_text_share));
                    functionItem2.setOnClickListener(new ResultClickListener(this, 28));

                    leftTextView3.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_copy, null, leftImageView3, this).getString(R.string.function_text_copy));
                    functionItem3.setOnClickListener(new ResultClickListener(this, 29));

                    leftTextView4.setText(ResultViewHelper.applyIcon(getResources(),
                            R.drawable.ic_send_messenger, null, leftImageView4, this).getString(R.string.function_text_send_messenger));
                    // The default case covers plain text and any unmatched type; its fourth slot
                    // uses ResultActionListener code 0, while the first three use
                    // ResultClickListener 27 to 29.
                    functionItem4.setOnClickListener(new ResultActionListener(this, 0));
            }
            ((ImageView) findViewById(R.id.iv_code)).setImageURI(barcodeImage);
        }
        // contentView is found before the labelled block, so this check also passes after a WiFi
        // parse failure, and the copied text is then whatever the layout gave tv_result_contents.
        if (contentView != null) {
            // With the false default, a never-set preference disables auto-copy, and history
            // launches never auto-copy.
            if (!fromHistory && (boolean) PreferenceUtil.getPreference(this, "preferences_auto_copy_to_clipboard", false)) {
                // Copies the on-screen text, not displayContents, so a WiFi result copies the line
                // with the masked "******" password.
                ExportUtil.copyToClipboard(this, contentView.getText().toString());
                Toast.makeText(this, getResources().getString(R.string.function_text_copy_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        }
        // remarkView stays null when the WiFi parse failed, so the remark lookup is skipped then.
        // A remark found for dbItemId is shown; a null result hides the view with GONE so it takes
        // no space.
        if (remarkView != null) {
            String remark = historyRepository.getValue("history", dbItemId);
            if (remark != null) {
                remarkView.setText(remark);
                remarkView.setVisibility(View.VISIBLE);
            } else {
                remarkView.setVisibility(View.GONE);
            }
        }
        ((ImageView) findViewById(R.id.iv_remark))
                .setOnClickListener(new ResultActionListener(this, 9));

        // Read straight from the default SharedPreferences rather than through PreferenceUtil; it
        // opens only fresh URI scans, never history entries.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_auto_open_web", false)) {
            if (resultType.equals("URI") && !fromHistory) {
                openUrl();
            }
        }
        // Exactly one of scan_result or history_result is logged, then scan_result_page_show on
        // every display, alongside the per-type event from the header switch.
        if (!fromHistory) {
            Analytics.logEventWithContext(this, "scan_result");
        } else {
            Analytics.logEventWithContext(this, "history_result");
        }
        Analytics.logEventWithContext(this, "scan_result_page_show");
    }

    @Override
    public final void onDestroy() {
        // removeCallbacksAndMessages(null) removes every pending message and callback, so the
        // per-second refresh for authentication results stops and nothing queued runs after the
        // activity is destroyed.
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public final void openUrl() {
        String url = displayContents;
        if (url.startsWith("HTTP://")) {
            url = "https" + url.substring(4);
        } else if (url.startsWith("HTTPS://")) {
            url = "https" + url.substring(5);
        }
        // Play Store links, matched case-sensitively on the https form produced above, go to an
        // ACTION_VIEW intent so another app can handle them; any other URL opens in
        // WebViewActivity.
        if (url.contains("https://play.google.com/store/")) {
            if (url.startsWith("HTTP://")) {
                url = "https" + url.substring(4);
            } else if (url.startsWith("HTTPS://")) {
                url = "https" + url.substring(5);
            }
            Intent infoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                ExportUtil.startActivitySafely(this, infoIntent);
            } catch (ActivityNotFoundException ioe) {
                Log.e("openURL", "Nothing available to handle " + infoIntent);
            }
            return;
        }
        openInWebView(url);
    }

    /**
     * Starts WebViewActivity with the address in the "url" extra; this method does no scheme check
     * of its own.
     */
    public final void openInWebView(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows a single-choice list titled by choose_number_title with the first entry preselected;
     * ContactChoiceListener receives this activity, requestCode and the original items list.
     */
    public final void showChoiceDialog(final List<String> items, final int requestCode) {
        final CharSequence[] charSequence = items.toArray(new CharSequence[items.size()]);
        new AlertDialog.Builder(this).setTitle(getResources()
                .getString(R.string.choose_number_title)).setSingleChoiceItems(charSequence, 0,
                new ContactChoiceListener(this, requestCode, items)).show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_result into the toolbar's menu; item taps go to menuItemListener, which
        // onCreate set on the toolbar.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // onPrepareOptionsMenu runs before the menu is shown, so with an active subscription the
        // no-ads item is removed each time the menu is prepared.
        if (SubscriptionActivity.hasActiveSubscription()) {
            menu.removeItem(R.id.menu_no_ads);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
