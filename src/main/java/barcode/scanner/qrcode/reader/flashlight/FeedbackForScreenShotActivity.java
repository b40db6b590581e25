/*
 * A feedback form that gathers a reason choice, free text and up to three image attachments, then
 * hands them to an email app through a chooser. Images arrive in two ways: as the launching
 * intent's data, shown in slot 1, or from a content picker opened with request code 0. Each image
 * is shown as a thumbnail sized to the add button. The screenshots map (slot 1–3 to Uri) and
 * screenshotCount are updated together by onActivityResult and the delete buttons.
 * updateSubmitButton enables submit only while the map holds at least one image. onCreate must
 * measure the add button before any thumbnail is decoded, because its size drives the decode and
 * crop.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import ui.ResultFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import utils.AppUtils;

public class FeedbackForScreenShotActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;

    public Uri initialUri;

    /**
     * Keys are slot numbers 1 to 3; a deleted slot leaves a gap that the next picked image fills.
     */
    public HashMap<Integer, Uri> screenshots = new HashMap<>();
    /**
     * Counts attachments and picker results; reaching 3 hides the add control.
     */
    public int screenshotCount = 0;

    public EditText issueEdit;
    public String reasonText;
    public String deviceInfo;
    public String appVersion;

    public RadioButton reasonButton1;
    public RadioButton reasonButton2;
    public RadioButton reasonButton3;
    public RadioButton reasonButton4;
    public RadioGroup reasonGroup;

    public RelativeLayout tipsLayout;

    public ImageView addButton;
    public View addLayout;
    public View addFrame1;
    public View addFrame2;
    public View addFrame3;
    public ImageView screenshotView1;
    public ImageView screenshotView2;
    public ImageView screenshotView3;

    /**
     * Set after the first missing-reason toast, so a second submit tap goes through without a
     * reason.
     */
    public boolean reasonWarned;

    /**
     * Returns null when decoding throws IOException or yields nothing, and callers then skip that
     * image. Otherwise it decodes bounded by the add button's measured size and center-crops to
     * exactly that size with extractThumbnail. The result is then passed through
     * AppUtils.roundCorners with 20.
     */
    public final Bitmap decodeScreenshot(Uri uri) {
        Bitmap thumbnail = null;
        try {
            thumbnail = AppUtils.decodeBitmap(this, uri, addButton.getMeasuredWidth(), addButton.getMeasuredHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (thumbnail == null) {
            return null;
        }
        thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, addButton.getMeasuredWidth(), addButton.getMeasuredHeight());
        thumbnail = AppUtils.roundCorners(thumbnail, 20);

        return thumbnail;
    }

    /**
     * Submit is clickable and yellow only while at least one image is attached; otherwise it is
     * unclickable and gray, so sending needs an image.
     */
    public final void updateSubmitButton() {
        if (screenshots != null && screenshots.size() > 0) {
            findViewById(R.id.tv_submit).setClickable(true);
            findViewById(R.id.tv_submit).setBackground(getResources().getDrawable(R.drawable.btn_yellow_selector));
        } else {
            findViewById(R.id.tv_submit).setClickable(false);
            findViewById(R.id.tv_submit).setBackground(getResources().getDrawable(R.drawable.btn_circle_gray_normal));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hide the soft keyboard on a touch outside the focused EditText.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean clearFocus = false;
            // Only an EditText with focus matters; other focused views leave the keyboard alone.
            if (v != null && (v instanceof EditText)) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                // Builds the field's window rectangle; the strict comparisons treat a touch
                // exactly on an edge as outside.
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (!(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom)) {
                    // Touched outside, so the keyboard should be hidden.
                    clearFocus = true;
                }
            }
            if (clearFocus) {
                IBinder binder = v.getWindowToken();
                if (binder != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event always continues to normal dispatch, so hiding the keyboard never swallows the
        // tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0 is the request code used when the picker is launched from the add button.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                // Counted before decoding, and a fourth result is dropped at once without touching
                // the map.
                screenshotCount++;
                if (screenshotCount > 3) {
                    return;
                }

                Uri returnUri = data.getData();
                Bitmap thumbnail = decodeScreenshot(returnUri);
                if (thumbnail == null) {
                    return;
                }

                // The new image goes into the lowest free slot.
                int slot = 1;
                // Example: slots 1 and 3 filled after slot 2 was deleted, so the loop stops at 2
                // and the image goes into the middle frame.
                while (screenshots.containsKey(slot)) {
                    slot++;
                }

                if (slot == 1) {
                    addFrame1.setVisibility(View.VISIBLE);
                    screenshotView1.setImageBitmap(thumbnail);
                } else if (slot == 2) {
                    addFrame2.setVisibility(View.VISIBLE);
                    screenshotView2.setImageBitmap(thumbnail);
                } else if (slot == 3) {
                    addFrame3.setVisibility(View.VISIBLE);
                    screenshotView3.setImageBitmap(thumbnail);
                }
                // INVISIBLE rather than GONE keeps the add area's space, so the row layout does
                // not shift.
                if (screenshotCount == 3) {
                    addLayout.setVisibility(View.INVISIBLE);
                }

                // The Uri, not the thumbnail, is kept, because the mail intent attaches the
                // original content.
                screenshots.put(slot, data.getData());
                updateSubmitButton();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Opens any app that can return an image; the result comes back through
                // onActivityResult with request code 0.
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                getContentIntent.setType("image/*");
                startActivityForResult(getContentIntent, 0);
                break;
            case R.id.tv_submit:

                // The missing-reason toast appears only once; reasonWarned stays set, so the next
                // tap sends anyway.
                if (TextUtils.isEmpty(reasonText) && !reasonWarned) {
                    reasonWarned = true;
                    Toast.makeText(this, getResources().getString(R.string.feedback_reason_text), Toast.LENGTH_SHORT).show();
                    break;
                }

                try {
                    Intent mailIntent;
                    mailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // The generic octet-stream type leaves the receiving app free to accept any
                    // attachment.
                    mailIntent.setType("application/octet-stream");

                    String[] mailTo = getResources().getStringArray(R.array.config_Email);

                    deviceInfo = AppUtils.capitalize(Build.MANUFACTURER) + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;

                    appVersion = getResources().getString(R.string.app_name) + " V1.4.5";
                    // Subject joins app name with version, client info and device
                    // manufacturer/model/OS release, separated by slashes.
                    String mailSubject = appVersion + "/" + AppUtils.getClientInfo(this) + "/" + deviceInfo;

                    Editable childEditable = issueEdit.getText();
                    String issueString = childEditable != null ? childEditable.toString() : "";
                    String content;

                    content = reasonText + "\n" + issueString + "\n";

                    mailIntent.putExtra(Intent.EXTRA_EMAIL, mailTo);
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                    mailIntent.putExtra(Intent.EXTRA_TEXT, content);

                    ArrayList<Uri> sendUris = new ArrayList<Uri>();

                    // Gathers the stored Uris in whatever order the HashMap yields its keys.
                    if (!(screenshots.isEmpty())) {
                        for (Integer index : screenshots.keySet()) {
                            sendUris.add(screenshots.get(index));
                        }
                    }

                    // EXTRA_STREAM is set only when there is something to attach.
                    if (!sendUris.isEmpty()) {
                        mailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sendUris);
                    }

                    startActivity(Intent.createChooser(mailIntent, getResources().getString(R.string.action_title_mail)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_delete1:
                // Each delete case frees its slot, lowers the count so the add control can show
                // again, and refreshes the submit state.
                addFrame1.setVisibility(View.GONE);

                screenshots.remove(1);
                screenshotCount--;

                addLayout.setVisibility(View.VISIBLE);

                updateSubmitButton();

                break;
            case R.id.iv_delete2:
                addFrame2.setVisibility(View.GONE);

                screenshots.remove(2);
                screenshotCount--;

                addLayout.setVisibility(View.VISIBLE);

                updateSubmitButton();
                break;
            case R.id.iv_delete3:
                addFrame3.setVisibility(View.GONE);

                screenshots.remove(3);
                screenshotCount--;

                addLayout.setVisibility(View.VISIBLE);

                updateSubmitButton();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_for_screenshot);

        ResultFactory.setStatusBarColor(this, getResources().getColor(R.color.color_black));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.feedback_reason_title));
        toolbar.setTitleTextAppearance(this, R.style.MainToolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_black));
        setSupportActionBar(toolbar);
        toolbar.setTitleMarginStart((int) getResources().getDimension(R.dimen.toolbar_title_margin));
        // The logo stands in for a back arrow, and the whole toolbar finishes the activity when
        // tapped.
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_return));
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initialUri = getIntent().getData();

        issueEdit = (EditText) findViewById(R.id.et_issue);

        findViewById(R.id.tv_submit).setOnClickListener(this);

        addButton = (ImageView) findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        // Measuring with unspecified specs gives the button a size before layout; both the
        // thumbnail views and decodeScreenshot depend on it.
        addButton.measure(0, 0);

        addLayout = findViewById(R.id.ll_add);
        addFrame1 = findViewById(R.id.fl_add1);
        addFrame2 = findViewById(R.id.fl_add2);
        addFrame3 = findViewById(R.id.fl_add3);
        screenshotView1 = (ImageView) findViewById(R.id.iv_screenshot1);
        screenshotView2 = (ImageView) findViewById(R.id.iv_screenshot2);
        screenshotView3 = (ImageView) findViewById(R.id.iv_screenshot3);

        // One params object sizes all three thumbnail views to match the add button.
        FrameLayout.LayoutParams screenshotParams = new FrameLayout.LayoutParams(addButton.getMeasuredWidth(), addButton.getMeasuredHeight());
        screenshotView1.setLayoutParams(screenshotParams);
        screenshotView2.setLayoutParams(screenshotParams);
        screenshotView3.setLayoutParams(screenshotParams);

        findViewById(R.id.iv_delete1).setOnClickListener(this);
        findViewById(R.id.iv_delete2).setOnClickListener(this);
        findViewById(R.id.iv_delete3).setOnClickListener(this);

        // A screenshot passed in the launching intent takes slot 1, since screenshotCount is 1 at
        // that point.
        if (initialUri != null) {
            screenshotCount++;
            Bitmap thumbnail = decodeScreenshot(initialUri);
            if (thumbnail != null) {
                addFrame1.setVisibility(View.VISIBLE);
                screenshotView1.setImageBitmap(thumbnail);
                screenshots.put(screenshotCount, initialUri);
                updateSubmitButton();
            }
        }

        reasonGroup = (RadioGroup) findViewById(R.id.rg_group);
        reasonButton1 = (RadioButton) findViewById(R.id.rb_reason1);
        reasonButton2 = (RadioButton) findViewById(R.id.rb_reason2);
        reasonButton3 = (RadioButton) findViewById(R.id.rb_reason3);
        reasonButton4 = (RadioButton) findViewById(R.id.rb_reason4);
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its reason text; reasonText stays null until a choice
                // is made.
                if (checkedId == reasonButton1.getId()) {
                    reasonText = getResources().getString(R.string.feedback_reason1_text);
                } else if (checkedId == reasonButton2.getId()) {
                    reasonText = getResources().getString(R.string.feedback_reason2_text);
                } else if (checkedId == reasonButton3.getId()) {
                    reasonText = getResources().getString(R.string.feedback_reason3_text);
                } else if (checkedId == reasonButton4.getId()) {
                    reasonText = getResources().getString(R.string.others_text);
                }
            }
        });

        tipsLayout = (RelativeLayout) findViewById(R.id.relative_tips);
        ImageView closeView = (ImageView) findViewById(R.id.iv_tips_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsLayout.setVisibility(View.GONE);
            }
        });


        // Announces this screen with a plain action broadcast on each creation.
        sendBroadcast(new Intent("SCREENSHOT_ENABLE_ACTION"));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the stored Uris when the activity goes away.
        if (screenshots != null) {
            screenshots.clear();
        }

        super.onDestroy();
    }
}
