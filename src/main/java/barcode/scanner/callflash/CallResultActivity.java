/*
 * Shows the outcome of a finished call and offers follow-up actions: calling the number, adding or
 * editing the contact, opening call-screen settings and, for non-subscribers, a native ad. The
 * intent extras "type", "duration" and "number" are read in onCreate and again in onNewIntent. The
 * number is looked up with ContactLookup, and the same three-way branch fills the title, time,
 * icon and description views. The close, call-back and edit-contact buttons all close this screen,
 * the last two after starting another activity through startActivitySafely. The ad is drawn by
 * renderNativeAd, first from onCreate and again whenever AdRefreshReceiver gets the refresh
 * broadcast.
 */
package barcode.scanner.callflash;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import barcode.scanner.DurationFormatter;
import barcode.scanner.callflash.contact.ContactInfo;
import barcode.scanner.callflash.contact.ContactLookup;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.activity.DoneWaitingActivity;
import barcode.scanner.utils.DisplayUtils;

import com.c10000.c10000.p1000;
import com.c10000.c10000.p2000;
import barcode.scanner.qrcode.reader.flashlight.R;
import com.mopub.nativeads.NativeAd;

public class CallResultActivity extends AppCompatActivity {

    private AdRefreshReceiver refreshReceiver;

    private NativeAdLoader nativeAdLoader;

    private TextView titleView, timeView, stateDescView;

    private ImageView stateIcon;

    private ViewGroup adContainer;

    private View adLoadingView, resultAdLayout;

    private int callType = 0;

    /**
     * -1 marks a missing "duration" extra. In that case the time view keeps whatever text it
     * already had.
     */
    private long duration = 0;

    /**
     * Raw number from the intent, possibly null when the extra is absent. The TextUtils.isEmpty
     * checks then block the dial and insert actions.
     */
    private String number = "";

    /**
     * Contact name found for the number. An empty value switches the title to the number and the
     * edit button to inserting a new contact.
     */
    private String displayName = "";

    /**
     * Contact entry opened with ACTION_EDIT when a name was found. A null value skips the edit.
     */
    private Uri contactUri;

    /**
     * Built once in onCreate. The settings button toggles it, and onPause dismisses it.
     */
    private PopupWindow settingsPopup = null;

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Non-subscribers get DoneWaitingActivity launched. The same subscription check later
        // decides whether the ad area is hidden or filled.
        if (!SubscriptionActivity.hasActiveSubscription()) {

            DoneWaitingActivity.launch(this);

        }

        setContentView(R.layout.activity_call_result);

        resultAdLayout = findViewById(R.id.result_ad_layout);
        adLoadingView = findViewById(R.id.ad_loading);
        adContainer = (ViewGroup) findViewById(R.id.native_ad_container);
        titleView = (TextView) findViewById(R.id.call_result_title);
        timeView = (TextView) findViewById(R.id.call_result_time);
        stateIcon = (ImageView) findViewById(R.id.call_result_state);
        stateDescView = (TextView) findViewById(R.id.call_state_des);

        final Intent intent = getIntent();

        // Without an intent the field defaults stand: type 0 (the incoming branch), no duration
        // and an empty number.
        if (intent != null) {

            callType = intent.getIntExtra("type", 0);
            duration = intent.getLongExtra("duration", -1L);
            number = intent.getStringExtra("number");

            // The name and URI found here drive both the title text and the edit-contact button.
            final ContactInfo contactInfo = ContactLookup.lookup(this, number);
            displayName = contactInfo.name;
            contactUri = contactInfo.uri;

        }

        // 2 = outgoing, 0 = incoming, anything else = missed
        if (callType == 2) {

            if (!TextUtils.isEmpty(displayName)) {

                titleView.setText(displayName);

            } else {

                titleView.setText(number);

            }

            stateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_call_result_call_out));
            stateDescView.setText(getResources().getString(R.string.call_finished));
            ((TextView) findViewById(R.id.call_result_call_back)).setText(getString(R.string.call_result_call_again));
            // A "duration" extra of -1 leaves timeView untouched. Any other value is formatted by
            // DurationFormatter.
            if (duration != -1) {

                timeView.setText(DurationFormatter.format(duration));

            }

        } else if (callType == 0) {

            if (!TextUtils.isEmpty(displayName)) {

                titleView.setText(displayName);

            } else {

                titleView.setText(number);

            }

            stateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_call_result_call_in));
            stateDescView.setText(getResources().getString(R.string.call_finished));
            ((TextView) findViewById(R.id.call_result_call_back)).setText(getString(R.string.call_result_call_back));
            if (duration != -1) {

                timeView.setText(DurationFormatter.format(duration));

            }

        } else {

            // Missed calls leave the title blank. The time view shows the name instead, or the
            // number when no name was found.
            titleView.setText("");
            stateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_call_result_miss_call));
            stateDescView.setText(getResources().getString(R.string.no_answer));

            if (!TextUtils.isEmpty(displayName)) {

                timeView.setText(displayName);

            } else {

                timeView.setText(number);

            }

            ((TextView) findViewById(R.id.call_result_call_back)).setText(getString(R.string.call_result_call_back));

        }

        findViewById(R.id.call_result_close).setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(final View v) {

                try {

                    // Closing goes through the superclass back handling. If that throws, finish is
                    // called directly.
                    CallResultActivity.super.onBackPressed();

                } catch (Exception e) {

                    e.printStackTrace();
                    finish();

                }

            }

        });

        // Subscribers never get a loader, so nativeAdLoader stays null, onDestroy skips destroy,
        // and a refresh broadcast draws nothing.
        if (SubscriptionActivity.hasActiveSubscription()) {

            resultAdLayout.setVisibility(View.INVISIBLE);

        } else {

            nativeAdLoader = NativeAdLoader.getInstance(getApplicationContext());

            renderNativeAd();

        }

        findViewById(R.id.call_result_edit_contact).setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(final View v) {

                // With no contact name, a new contact is inserted with the number prefilled. With
                // a name and a URI, the existing entry is edited. Otherwise nothing opens, but the
                // screen still closes below.
                if (TextUtils.isEmpty(displayName)) {

                    if (!TextUtils.isEmpty(number)) {

                        final Intent contactintent = new Intent(Intent.ACTION_INSERT,
                            Uri.withAppendedPath(Uri.parse("content://com.android.contacts"),
                                "contacts"));
                        contactintent.setType("vnd.android.cursor.dir/person");
                        contactintent.setType("vnd.android.cursor.dir/contact");
                        contactintent.setType("vnd.android.cursor.dir/raw_contact");
                        contactintent.putExtra(ContactsContract.Intents.Insert.PHONE, number);

                        startActivitySafely(CallResultActivity.this, contactintent);

                    }

                } else if (contactUri != null) {

                    final Intent intent1 = new Intent(Intent.ACTION_EDIT, contactUri);
                    startActivitySafely(CallResultActivity.this, intent1);

                }

                try {

                    CallResultActivity.super.onBackPressed();

                } catch (Exception e) {

                    e.printStackTrace();
                    finish();

                }

            }

        });

        findViewById(R.id.call_back_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Opens the dialer with the number filled in rather than placing the call. An
                // empty number only closes the screen.
                if (!TextUtils.isEmpty(number)) {

                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivitySafely(CallResultActivity.this, intent);

                }

                try {

                    CallResultActivity.super.onBackPressed();

                } catch (Exception e) {

                    e.printStackTrace();
                    finish();

                }

            }

        });

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.aa_popup_setting, null);
        popupView.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(
            getResources().getColor(android.R.color.transparent)));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        TextView switchStatus = (TextView) popupView.findViewById(R.id.switch_status);
        switchStatus.setText(getString(R.string.settings));
        switchStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.md_black_2));
        switchStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Opens call-screen settings without closing this screen.
                final Intent intent = new Intent(CallResultActivity.this, SettingCallScreenActivity.class);
                startActivity(intent);

            }
        });

        this.settingsPopup = popupWindow;

        findViewById(R.id.call_result_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Acts as a toggle: a second tap on the settings button dismisses the popup. The y
                // offset of the drop-down comes from DisplayUtils.
                if (settingsPopup != null) {

                    if (settingsPopup.isShowing()) {

                        settingsPopup.dismiss();

                    } else {

                        settingsPopup.showAsDropDown(findViewById(R.id.call_result_setting), 0,
                            (int) DisplayUtils.getPopupOffsetY((Context) CallResultActivity.this));

                    }

                }

            }
        });

        // Lets a broadcast after onCreate ask for the ad to be drawn again, which fills the ad
        // area once the loader state no longer blocks it. The receiver is unregistered in
        // onDestroy.
        refreshReceiver = new AdRefreshReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("barcode.scanner.qrcode.reader.flashlight.ACTION_REFRESH_RESULT_NATIVE_AD");

        registerReceiver(refreshReceiver, filter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed here so the popup does not stay on screen when the activity leaves the
        // foreground.
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        }
    }

    /**
     * Refreshes the call details for a new call when this activity instance is reused. The ad,
     * buttons and popup built in onCreate are kept as they are.
     */
    @Override
    public void onNewIntent(final Intent newIntent) {

        super.onNewIntent(newIntent);

        if (newIntent != null) {

            callType = newIntent.getIntExtra("type", 0);
            duration = newIntent.getLongExtra("duration", -1L);
            number = newIntent.getStringExtra("number");

            final ContactInfo contactInfo = ContactLookup.lookup(this, number);
            displayName = contactInfo.name;
            contactUri = contactInfo.uri;

            if (callType == 2) {

                if (!TextUtils.isEmpty(displayName)) {

                    titleView.setText(displayName);

                } else {

                    titleView.setText(number);

                }

                stateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_call_result_call_out));
                stateDescView.setText(getResources().getString(R.string.call_finished));
                ((TextView) findViewById(R.id.call_result_call_back)).setText(getString(R.string.call_result_call_again));

                if (duration != -1) {

                    timeView.setText(DurationFormatter.format(duration));

                }

            } else if (callType == 0) {

                if (!TextUtils.isEmpty(displayName)) {

                    titleView.setText(displayName);

                } else {

                    titleView.setText(number);

                }

                stateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_call_result_call_in));
                stateDescView.setText(getResources().getString(R.string.call_finished));
                ((TextView) findViewById(R.id.call_result_call_back)).setText(getString(R.string.call_result_call_back));

                if (duration != -1) {

                    timeView.setText(DurationFormatter.format(duration));

                }

            } else {

                titleView.setText("");
                stateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_call_result_miss_call));
                stateDescView.setText(getResources().getString(R.string.no_answer));
                ((TextView) findViewById(R.id.call_result_call_back)).setText(getString(R.string.call_result_call_back));

                if (!TextUtils.isEmpty(displayName)) {

                    timeView.setText(displayName);

                } else {

                    timeView.setText(number);

                }

            }

        }

    }

    @Override public void onDestroy() {

        // Releases the loader and the receiver set up in onCreate. Both are null-checked because
        // the loader is created only for non-subscribers.
        if (nativeAdLoader != null) {

            nativeAdLoader.destroy();

        }

        if (refreshReceiver != null) {

            unregisterReceiver(refreshReceiver);

        }

        super.onDestroy();

    }

    /**
     * Draws the loader's current ad into adContainer. State 0 or 3 leaves everything unchanged,
     * state 1 only shows the loading view, and any other state draws the ad if one is available.
     * The container is emptied before adding, so repeated refreshes show one ad view, not a stack.
     */
    private void renderNativeAd() {

        if (adContainer != null) {

            if (nativeAdLoader != null) {

                final NativeAd ad = nativeAdLoader.getNativeAd();

                if (nativeAdLoader.state == 3 || //
                    nativeAdLoader.state == 0) {

                    return;

                }

                if (nativeAdLoader.state == 1) {

                    adLoadingView.setVisibility(View.VISIBLE);

                    return;

                }

                if (ad == null) {

                    return;

                }

                // createAdView, renderAdView and prepare run in this order before the view is
                // attached. A click on the ad closes this screen through the listener below.
                final View view = ad.createAdView(this, null);

                ad.renderAdView(view);
                ad.prepare(view);
                ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(final View view) {

                    }

                    @Override
                    public void onClick(View view) {

                        try {
                            CallResultActivity.super.onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }

                    }

                    @Override
                    public void setSwipe(boolean b) {

                    }
                });

                adContainer.removeAllViews();
                adContainer.addView(view);
                // The loading view is hidden only after an ad view has been added.
                adLoadingView.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Starts the intent and returns true. On any exception it queues the open_fail text for a
     * toast and returns false. p2000.b must be non-null here, otherwise an IllegalStateException
     * propagates out of this method.
     */
    @SuppressWarnings("UnusedReturnValue") private static boolean startActivitySafely(
        final Activity activity, final Intent intent) {

        try {

            activity.startActivity(intent);

        } catch (Exception e) {

            final CharSequence message = activity.getResources().getString(R.string.open_fail);

            if (p2000.b == null) {

                throw new IllegalStateException("ToastUtils has not been initialized");

            }

            // A null or empty message is not queued, though false is still returned.
            if (message != null && !"".equals(message.toString())) {

                final p1000 toastQueue = p2000.a;

                // A message already waiting is not added twice. If offer rejects a new message,
                // the head entry is polled and the offer repeated once.
                if ((toastQueue.a.isEmpty() || !toastQueue.a.contains(message))
                    && !toastQueue.a.offer(message)) {

                    toastQueue.a.poll();
                    toastQueue.a.offer(message);

                }

                final p1000 toastHandler = p2000.a;

                // The flag is set before sending, so message 1 is sent only when the flag was
                // clear, not once per failed start.
                if (!toastHandler.b) {

                    toastHandler.b = true;
                    toastHandler.sendEmptyMessage(1);

                }

            }

            return false;

        }

        return true;

    }

    /**
     * Non-static inner class, so it can call renderNativeAd on this activity.
     */
    final class AdRefreshReceiver extends BroadcastReceiver {

        /**
         * 重新加载 Native AD
         */
        @Override public final void onReceive(
            final Context context, final Intent intent) {

            // Only the refresh action registered in onCreate triggers a redraw, and renderNativeAd
            // then rechecks the loader state itself.
            final String action = intent.getAction();

            if ("barcode.scanner.qrcode.reader.flashlight.ACTION_REFRESH_RESULT_NATIVE_AD".equals(action)) {

                renderNativeAd();

            }

        }

    }

}
