/*
 * Sets a four-digit PIN by asking for it twice. Each digit tap updates the indicator boxes and
 * queues a check 300 ms later; the check stores the first full entry and then compares the second
 * against it. A match writes the "password" and "is_lock_app" preferences, binds a default email
 * account if none is set, and finishes, while a mismatch restarts from the first entry. The
 * is_reset_password extra changes only the prompt texts. Leaving by the toolbar, by back, or by
 * destruction with no password stored removes "is_lock_app".
 */
package barcode.scanner.applock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import prefs.PreferenceUtil;
import barcode.scanner.utils.DisplayUtils;

import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own key clicks; number_none is wired to it but has no case in onClick, so that key
 * does nothing.
 */
public class ApplockCreatePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private static String tag = "ApplockCreatePasswordActivity";

    private static boolean debug = false;
    /**
     * Prompt line, switched between first-entry and repeat-entry wording, with separate texts in
     * reset mode.
     */
    private TextView tipsView;

    enum InputResult {
        ONCE,
        SUCCESS,
        ERROR,
        CONTINUE
    }

    /**
     * Digits of the current entry, at most four.
     */
    private List<String> passwordInput;
    /**
     * Four text boxes in left-to-right order, filled in onCreate; during a tap the newest digit
     * shows in clear and earlier ones as '*'.
     */
    private List<TextView> passwordDots;
    /**
     * False while the first entry is collected, true during the repeat; a mismatch sets it back to
     * false.
     */
    private boolean firstStepDone = false;
    /**
     * Set only on a successful match, so onDestroy skips its cleanup after a save.
     */
    private boolean passwordSaved = false;
    /**
     * First full entry, kept to compare with the repeat.
     */
    private String firstPassword;
    private String inputPassword = "";
    private int checkMessageId = 0x00;
    /**
     * Accounts read from the device in onCreate; the first becomes the bound address when none
     * exists, and a null list is checked for on the success path.
     */
    private ArrayList<String> emailAccounts;
    /**
     * Taken from the is_reset_password extra, which AppNumberUnlockActivity sets after a correct
     * verification code.
     */
    private boolean resetMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_create_password_layout);

        resetMode = getIntent().getBooleanExtra("is_reset_password", false);

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.app_lock_activity_title);
        toolBar.setNavigationIcon(R.drawable.ic_nav_back);
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (debug) {
                    Log.d(tag, " ApplockCreatePasswordActivity setNavigationOnClickListener()");
                }

                String pass = (String) PreferenceUtil
                        .get(ApplockCreatePasswordActivity.this,
                                "password", "");
                // An empty stored password means no PIN is set, so the lock flag is dropped before
                // leaving; in reset mode the old password is still stored and the flag stays.
                if (TextUtils.isEmpty(pass)) {
                    PreferenceUtil.remove(ApplockCreatePasswordActivity.this,
                            "is_lock_app");
                }

                ApplockCreatePasswordActivity.this.finish();
            }
        });
        toolBar.setBackgroundColor(getResources().getColor(R.color.color_black));

        this.emailAccounts = DisplayUtils.getEmailAccounts(this);

        passwordInput = new ArrayList<>();
        passwordDots = new ArrayList<>(4);
        passwordDots.add((TextView) findViewById(R.id.enter_password_1));
        passwordDots.add((TextView) findViewById(R.id.enter_password_2));
        passwordDots.add((TextView) findViewById(R.id.enter_password_3));
        passwordDots.add((TextView) findViewById(R.id.enter_password_4));

        findViewById(R.id.number_0).setOnClickListener(this);
        findViewById(R.id.number_1).setOnClickListener(this);
        findViewById(R.id.number_2).setOnClickListener(this);
        findViewById(R.id.number_3).setOnClickListener(this);
        findViewById(R.id.number_4).setOnClickListener(this);
        findViewById(R.id.number_5).setOnClickListener(this);
        findViewById(R.id.number_6).setOnClickListener(this);
        findViewById(R.id.number_7).setOnClickListener(this);
        findViewById(R.id.number_8).setOnClickListener(this);
        findViewById(R.id.number_9).setOnClickListener(this);
        findViewById(R.id.number_del).setOnClickListener(this);
        findViewById(R.id.number_none).setOnClickListener(this);

        tipsView = (TextView) findViewById(R.id.app_lock_tips);
        // Reset mode only swaps the wording; the two-entry steps are the same.
        if (resetMode) {
            tipsView.setText(getResources().getString(R.string.app_lock_reset_password_once));
        } else {
            tipsView.setText(getResources().getString(R.string.app_lock_first_set_password_text));
        }
    }

    /**
     * Created during construction on the UI thread, so the checks redraw views on that thread.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            InputResult result = InputResult.CONTINUE;

            if (msg.what == checkMessageId) {

                int i = 0;
                // Redraws every entered box as '*', hiding the newest digit the tap had shown in
                // clear; unentered boxes are emptied.
                for (TextView iv : passwordDots) {

                    if (i < passwordInput.size()) {
                        iv.setBackgroundResource(
                                R.drawable.ic_display_password_pressed);
                        iv.setText("*");
                        i++;
                    } else {
                        iv.setBackgroundResource(
                                R.drawable.ic_display_password_normal);
                        iv.setText("");
                    }
                }


                // Only a full entry advances the flow; e.g. a first entry of 1234 is stored with
                // ONCE, then 1234 again gives SUCCESS while 1243 gives ERROR.
                if (passwordInput.size() == 4) {
                    if (firstStepDone) {
                        if (TextUtils.equals(inputPassword, firstPassword)) {
                            result = InputResult.SUCCESS;
                        } else {
                            result = InputResult.ERROR;
                        }
                    } else {
                        // inputPassword was rebuilt on the tap that completed this entry, so it
                        // holds all four digits.
                        firstPassword = inputPassword;
                        result = InputResult.ONCE;
                    }
                } else {
                    result = InputResult.CONTINUE;
                }

                switch (result) {
                    case ONCE: {
                        firstStepDone = true;
                        // Clearing here makes later checks queued by the same quick taps see fewer
                        // than four digits and only redraw empty boxes.
                        passwordInput.clear();

                        for (TextView tv : passwordDots) {
                            tv.setText("");
                            tv.setBackgroundResource(R.drawable.ic_display_password_normal);
                        }

                        if (resetMode) {
                            tipsView.setText(getResources().getString(R.string.app_lock_reset_password_second));
                        } else {
                            tipsView.setText(getResources().getString(R.string.app_lock_re_set_password_text));
                        }
                    }
                    break;

                    case SUCCESS: {
                        Toast.makeText(ApplockCreatePasswordActivity.this,
                                getResources().getString(R.string.app_lock_create_password_success),
                                Toast.LENGTH_SHORT).show();
                        // Marked before finishing so onDestroy leaves is_lock_app in place.
                        passwordSaved = true;

                        // The first entry is saved; at this point it equals the second.
                        PreferenceUtil.put(ApplockCreatePasswordActivity.this,
                                "password",
                                firstPassword);
                        PreferenceUtil.put(ApplockCreatePasswordActivity.this,
                                "is_lock_app", true);

                        String emailAccount = (String) PreferenceUtil
                                .get(ApplockCreatePasswordActivity.this,
                                        "email_account_name",
                                        "");
                        // An address already bound is kept; only when none exists and the device
                        // list has entries is the first one stored, giving the forgot-password
                        // path an address to send codes to.
                        if (TextUtils.isEmpty(emailAccount)
                                && emailAccounts != null
                                && !emailAccounts.isEmpty()) {
                            if (debug) {
                                Log.d(tag, "set applock password success, save default email account : " + emailAccounts.get(0));
                            }

                            PreferenceUtil.put(ApplockCreatePasswordActivity.this,
                                    "email_account_name",
                                    emailAccounts.get(0));
                        }

                        ApplockCreatePasswordActivity.this.finish();
                    }
                    break;

                    case ERROR: {
                        // Back to the first step: the old first entry is discarded, and the next
                        // four digits become the new first entry.
                        firstStepDone = false;
                        passwordInput.clear();

                        for (TextView tv : passwordDots) {
                            tv.setText("");
                            tv.setBackgroundResource(R.drawable.ic_display_password_normal);
                        }

                        if (resetMode) {
                            tipsView.setText(getResources().getString(R.string.app_lock_reset_password_once));
                        } else {
                            tipsView.setText(getResources().getString(R.string.app_lock_first_set_password_text));
                        }

                        Toast.makeText(ApplockCreatePasswordActivity.this,
                                getResources().getString(R.string.app_lock_create_password_failed),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;

                    // Fewer than four digits: only the redraw above applies.
                    case CONTINUE: {
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (debug) {
            Log.d(tag, " ApplockCreatePasswordActivity onBackPressed()");
        }

        // Same cleanup as the toolbar button: the lock flag is dropped when no password is stored,
        // then the screen is left.
        String pass = (String) PreferenceUtil
                .get(ApplockCreatePasswordActivity.this,
                        "password", "");
        if (TextUtils.isEmpty(pass)) {
            PreferenceUtil.remove(ApplockCreatePasswordActivity.this,
                    "is_lock_app");
        }

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Covers ways out that skip the back and toolbar paths; after a save it is skipped
        // entirely.
        if (!passwordSaved) {
            String pass = (String) PreferenceUtil
                    .get(ApplockCreatePasswordActivity.this,
                            "password", "");
            if (TextUtils.isEmpty(pass)) {
                PreferenceUtil.remove(ApplockCreatePasswordActivity.this, "is_lock_app");
            }
        }

        // Drops queued checks so none runs against the destroyed screen.
        if (this.checkHandler != null) {
            this.checkHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.number_1:
            case R.id.number_2:
            case R.id.number_3:
            case R.id.number_4:
            case R.id.number_5:
            case R.id.number_6:
            case R.id.number_7:
            case R.id.number_8:
            case R.id.number_9:
            case R.id.number_0: {
                TextView tv = (TextView) view;

                // Caps the entry at four; extra taps before the check still queue checks, and
                // those find the list already cleared or unchanged.
                if (passwordInput.size() < 4) {
                    passwordInput.add(tv.getText().toString());
                }

                // The newest digit shows its number; e.g. after 5 then 8 the boxes read '*', '8',
                // '', '', and the queued check masks the 8 300 ms later.
                int i = 0;
                for (TextView iv : passwordDots) {
                    if (i < this.passwordInput.size()) {
                        iv.setBackgroundResource(
                                R.drawable.ic_display_password_pressed);

                        // only the newest digit is shown in clear text
                        if (this.passwordInput.size() - 1 == i) {
                            iv.setText(this.passwordInput.get(i));
                        } else {
                            iv.setText("*");
                        }

                        i++;
                    } else {
                        iv.setBackgroundResource(
                                R.drawable.ic_display_password_normal);
                        iv.setText("");
                    }
                }

                StringBuffer sb = new StringBuffer();
                for (String input : passwordInput) {
                    sb.append(input);
                }
                this.inputPassword = sb.toString();
                // Each tap queues a check 300 ms out, which both masks the clear digit and judges
                // a full entry.
                checkHandler.sendEmptyMessageDelayed(checkMessageId, 300);
            }
            break;

            case R.id.number_del: {
                if (passwordInput.size() != 0) {
                    // The box of the last digit is emptied before that digit is removed;
                    // inputPassword is refreshed on the next digit tap, and no check is queued.
                    TextView iv = passwordDots.get(passwordInput.size() - 1);
                    iv.setText("");
                    iv.setBackgroundResource(R.drawable.ic_display_password_normal);
                    this.passwordInput.remove(passwordInput.size() - 1);
                }
            }
            break;
        }
    }

}
