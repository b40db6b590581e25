/*
 * Guards the app behind a four-digit PIN. Digit taps collect up to four entries, and a delayed
 * handler message compares them with the "password" preference: a match finishes the screen and a
 * mismatch clears the dots. The forgot-password link first asks for an email address if none is
 * bound. Otherwise, when mobile data or Wi-Fi is up, it sends a random six-digit code, and an
 * EmailResponseEvent with status 200 opens the code dialog. A matching code starts
 * ApplockCreatePasswordActivity in reset mode. onCreate registers with EventBus and onDestroy
 * unregisters, and onDestroy also drops queued checks and both dialogs.
 */
package barcode.scanner.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import barcode.scanner.applock.email.EmailResponseEvent;
import barcode.scanner.applock.email.SendVerificationEmailTask;
import barcode.scanner.applock.event.UnlockCloseEvent;
import barcode.scanner.applock.event.UnlockExitEvent;
import prefs.PreferenceUtil;
import barcode.scanner.utils.DisplayUtils;
import ui.widget.toast.util.ToastUtils;

import barcode.scanner.qrcode.reader.flashlight.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the ten digit keys, the delete key and the forgot-password
 * link, all wired in onCreate.
 */
public class AppNumberUnlockActivity extends AppCompatActivity implements View.OnClickListener {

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

                // The digit comes from the key's own label text, so the layout's text decides what
                // gets appended.
                TextView tv = (TextView) view;

                // Caps the entry at four digits; a tap after the fourth adds nothing but still
                // reaches the code below and queues another check.
                if (passwordInput.size() < 4) {
                    passwordInput.add(tv.getText().toString());
                }

                // i advances only on lit dots, so the first size() dots show pressed and the rest
                // normal; with two digits entered, dots one and two light and three and four
                // clear.
                int i = 0;
                for (ImageView iv : passwordDots) {
                    if (i < this.passwordInput.size()) {
                        iv.setImageResource(R.drawable.ic_display_pressed);
                        i++;
                    } else {
                        iv.setImageResource(R.drawable.ic_display_normal);
                    }
                }

                // inputPassword is rebuilt only on a digit tap, and only a digit tap can bring the
                // list to four, so a four-digit check always reads a value built from the current
                // list.
                StringBuffer sb = new StringBuffer();
                for (String input : passwordInput) {
                    sb.append(input);
                }
                this.inputPassword = sb.toString();
                // Each tap queues its own check 500 ms later; when four quick taps queue several,
                // the first to run with four digits clears the list and the later ones see fewer
                // than four and do nothing.
                checkHandler.sendEmptyMessageDelayed(checkMessageId, 500);
            }
            break;

            case R.id.enter_password_delete: {
                if (passwordInput.size() != 0) {
                    // The dot for the last digit sits at index size()-1, so it is read before the
                    // digit is removed; inputPassword is left as it was and no check is queued.
                    ImageView iv = passwordDots.get(passwordInput.size() - 1);
                    iv.setImageResource(R.drawable.ic_display_normal);
                    this.passwordInput.remove(passwordInput.size() - 1);
                }
            }
            break;

            case R.id.app_unlock_forget_password: {
                // With no bound address the add-email dialog comes first, and its OK button sends
                // the code itself; otherwise a toast replaces the send when neither mobile data
                // nor Wi-Fi is connected.
                if (TextUtils.isEmpty(emailAccount)) {
                    this.addEmailDialog.show();
                } else if (DisplayUtils
                        .isMobileDataConnected(AppNumberUnlockActivity.this.getApplicationContext()) || DisplayUtils
                        .isWifiConnected(AppNumberUnlockActivity.this.getApplicationContext())) {
                    sendVerificationEmail();
                } else {
                    Toast.makeText(AppNumberUnlockActivity.this,
                            getResources().getString(R.string.app_unlock_data_or_wifi_not_use),
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Digits of the current entry, one string per tap, at most four; emptied by every four-digit
     * check whatever its outcome.
     */
    private List<String> passwordInput;
    /**
     * The four indicator images in left-to-right order, filled in onCreate; index n tells whether
     * digit n+1 has been entered.
     */
    private List<ImageView> passwordDots;
    boolean debug = false;
    String tag = AppNumberUnlockActivity.class.getSimpleName();
    /**
     * While true, onBackPressed neither posts the exit events nor leaves; the code dialog's OK
     * handler sets it false on every outcome.
     */
    private boolean checkPending = false;
    private String inputPassword = "";
    /**
     * The what value of check messages; onDestroy removes all messages whatever their value.
     */
    private int checkMessageId = 0x00;

    /**
     * Created during construction on the UI thread, so checks and the view changes they make run
     * on that thread.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onDestroy removes queued messages and then nulls this field; the early return covers
            // a message handled after that point.
            if (checkHandler == null) {
                return;
            }

            if (msg.what == checkMessageId) {
                InputResult result;
                // Clearing before comparing gives each full entry exactly one comparison; e.g.
                // stored 1234 and entry 1243 yields ERROT, and the next tap starts a fresh entry.
                if (passwordInput.size() == 4) {
                    passwordInput.clear();
                    String password = (String) PreferenceUtil
                            .get(AppNumberUnlockActivity.this.getApplicationContext(),
                                    "password", "");
                    if (debug) {
                        Log.d(tag, " inputCheck()");
                    }
                    if (TextUtils.equals(password, inputPassword)) {
                        result = InputResult.SUCCESS;
                    } else {
                        result = InputResult.ERROT;
                    }
                } else {
                    result = InputResult.CONTINUM;
                }

                switch (result) {
                    case SUCCESS: {
                        // Finishing is the only unlock step here; no event is posted on success.
                        finish();
                    }
                    break;
                    case ERROT: {
                        passwordInput.clear();
                        // Every dot goes back to normal, matching the list emptied before the
                        // comparison.
                        for (ImageView iv : passwordDots) {
                            iv.setImageResource(R.drawable.ic_display_normal);
                        }
                        Toast.makeText(AppNumberUnlockActivity.this,
                                AppNumberUnlockActivity.this.getResources()
                                        .getString(R.string.app_unlock_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case CONTINUM: {
                        // Fewer than four digits: nothing to compare yet.
                        return;
                    }
                }
            }
        }
    };

    /**
     * Outcome of one check: match, mismatch, or entry still short of four digits.
     */
    enum InputResult {
        SUCCESS,
        ERROT,
        CONTINUM
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_unlock_layout);

        passwordInput = new ArrayList<String>();
        // The order of these adds decides which dot lights for which digit position.
        passwordDots = new ArrayList<ImageView>(4);
        passwordDots.add((ImageView) findViewById(R.id.enter_password_1));
        passwordDots.add((ImageView) findViewById(R.id.enter_password_2));
        passwordDots.add((ImageView) findViewById(R.id.enter_password_3));
        passwordDots.add((ImageView) findViewById(R.id.enter_password_4));
        for (ImageView iv : passwordDots) {
            iv.setImageResource(R.drawable.ic_display_normal);
        }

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
        findViewById(R.id.enter_password_delete).setOnClickListener(this);
        findViewById(R.id.app_unlock_forget_password).setOnClickListener(this);

        // Read before the forgot-password dialog is built, because that dialog copies the address
        // into its tip text at creation time.
        emailAccount = (String) PreferenceUtil
                .get(AppNumberUnlockActivity.this.getApplicationContext(),
                        "email_account_name", "");
        forgetPasswordDialog = createForgetPasswordDialog();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.add_email_account_dialog, null);

        final EditText enterEmailAccount = (EditText) view
                .findViewById(R.id.enter_email_account);

        TextView addEmailOk = (TextView) view.findViewById(R.id.ok);

        AlertDialog.Builder builder = new AlertDialog
                .Builder(this).setView(view);

        // Held in a final local so the OK listener can dismiss it; the field assignment at the end
        // of onCreate is what other methods use.
        final AlertDialog addEmailDialog = builder.create();
        addEmailDialog.setCanceledOnTouchOutside(false);

        addEmailOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = enterEmailAccount.getText().toString();
                // An empty address only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(AppNumberUnlockActivity.this,
                            getResources().getString(R.string.empty_tip),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (debug) {
                        Log.d(tag, "bindEmailAccount()  email : " + email);
                    }

                    // The address goes both into the field and into the email_account_name
                    // preference, so later forgot-password taps skip this dialog.
                    emailAccount = email;
                    PreferenceUtil.put(AppNumberUnlockActivity.this.getApplicationContext(),
                            "email_account_name", email);

                    // sendVerificationEmail reads emailAccount, so the assignment above must come
                    // first.
                    sendVerificationEmail();

                    addEmailDialog.dismiss();
                    // Rebuilt so its tip text shows the newly entered address instead of the one
                    // read earlier in onCreate.
                    forgetPasswordDialog = null;
                    forgetPasswordDialog = createForgetPasswordDialog();
                }
            }
        });

        this.addEmailDialog = addEmailDialog;

        // Without this registration onEmailResponse receives nothing; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilt whenever the bound address changes; shown only from onEmailResponse after a
     * successful send.
     */
    AlertDialog forgetPasswordDialog;

    private AlertDialog addEmailDialog;

    /**
     * Builds the code-entry dialog; the address is copied into its text at call time, while the OK
     * handler compares against verificationCode as it stands when tapped.
     */
    final AlertDialog createForgetPasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.forget_password_dialog, null);
        TextView forgetPasswordTips = (TextView) view
                .findViewById(R.id.forget_password_content);
        final EditText enterVerification = (EditText) view
                .findViewById(R.id.enter_verification);
        TextView ok = (TextView) view.findViewById(R.id.ok);

        String getResources1 = getResources()
                .getString(R.string.app_forget_password_send_email_verification);
        String getResources2 = getResources()
                .getString(R.string.app_forget_password_send_email_verification_senond);
        forgetPasswordTips.setText(
                getResources1 + "(" + emailAccount + ")" + getResources2);

        AlertDialog.Builder builder = new AlertDialog
                .Builder(this).setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String verificationInput = enterVerification.getText()
                        .toString();

                // Every branch clears checkPending, so back handling resumes after any OK tap.
                if (TextUtils.isEmpty(verificationInput)) {
                    checkPending = false;
                    Toast.makeText(AppNumberUnlockActivity.this,
                            getResources().getString(R.string.empty_tip),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only the latest generated code matches, since each send replaces
                    // verificationCode.
                    if (TextUtils.equals(verificationInput, verificationCode)) {
                        checkPending = false;
                        Intent intent = new Intent();
                        intent.setClass(AppNumberUnlockActivity.this,
                                ApplockCreatePasswordActivity.class);
                        // This extra switches the create-password screen to its reset prompts.
                        intent.putExtra("is_reset_password", true);
                        AppNumberUnlockActivity.this.startActivity(intent);
                        // The dialog closes only on a correct code; wrong or empty input keeps it
                        // open with a toast.
                        dialog.dismiss();
                    } else {

                        checkPending = false;
                        Toast.makeText(AppNumberUnlockActivity.this,
                                getResources().getString(R.string.app_unlock_input_verification_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Toast.makeText(AppNumberUnlockActivity.this,
                            getResources().getString(R.string.app_unlock_dismiss_forget_dialog_tips),
                            Toast.LENGTH_SHORT).show();

                }
                // Returning false leaves the key unconsumed, so the dialog's normal back handling
                // still runs after the toast.
                return false;
            }
        });

        return dialog;
    }

    /**
     * Delivered on the main thread, so the toast and dialog are shown directly; any status other
     * than 200 counts as failure and leaves the dialog hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmailResponse(EmailResponseEvent event) {
        if (event.statusCode == 200) {
            ToastUtils.makeText(this, R.string.msg_email_sent_success).show();
            if (this.forgetPasswordDialog != null) {
                this.forgetPasswordDialog
                        .show();
            }
        } else {
            ToastUtils.makeText(this, R.string.msg_email_sent_failed).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if (this.httpRequest != null) {
            this.httpRequest.cancel(true);
            this.httpRequest = null;
        }
        // Both dialogs are cancelled and released so neither outlives the activity window.
        if (this.forgetPasswordDialog != null) {
            this.forgetPasswordDialog.cancel();
            this.forgetPasswordDialog = null;
        }
        if (this.addEmailDialog != null) {
            this.addEmailDialog.cancel();
            this.addEmailDialog = null;
        }

        // Removing every queued check keeps handleMessage from touching views after destruction;
        // nulling the field makes any later delivery return early.
        if (this.checkHandler != null) {
            this.checkHandler.removeCallbacksAndMessages(null);
            this.checkHandler = null;
        }

        // Pairs with the register call at the end of onCreate and runs before super.onDestroy.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A showing dialog is closed first; only with both closed does back leave the lock screen.
        if (this.addEmailDialog.isShowing()) {
            this.addEmailDialog.dismiss();
        } else if (this.forgetPasswordDialog.isShowing()) {
            this.forgetPasswordDialog.dismiss();
        } else {
            if (!checkPending) {
                if (debug) {
                    Log.d(tag, "onBackPressed() System ---> exit");
                }
                // Both events are posted before the activity finishes, so subscribers learn of a
                // back-out; the success path posts neither.
                EventBus.getDefault().post(new UnlockExitEvent());
                EventBus.getDefault().post(new UnlockCloseEvent());
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private com.loopj.android.http.RequestHandle httpRequest;

    /**
     * Bound address; TextUtils.isEmpty treats null and empty alike, and either sends the user to
     * the add-email dialog first.
     */
    String emailAccount;



    /**
     * Makes a fresh code, keeps its text for the dialog's comparison, and hands address, code and
     * event to the send task; the code dialog then opens from onEmailResponse on a status-200
     * event.
     */
    final void sendVerificationEmail() {
        EmailResponseEvent event = new EmailResponseEvent();

        int randomCode = generateVerificationCode();
        this.verificationCode = String.valueOf(randomCode);

        SendVerificationEmailTask task = new SendVerificationEmailTask(emailAccount, randomCode);
        // The tag is this class's simple name.
        task.setTag(this.tag);
        task.send(event);
    }

    /**
     * Text form of the last generated code; null before the first send, so no non-empty input
     * matches until then.
     */
    private String verificationCode;

    // six-digit code from 100000 to 999999
    private static int generateVerificationCode() {
        // nextInt(900000) returns 0 to 899999, and adding 100000 shifts that range, e.g. 0 becomes
        // 100000 and 899999 becomes 999999.
        return new SecureRandom().nextInt(900000) + 100000;
    }
}
