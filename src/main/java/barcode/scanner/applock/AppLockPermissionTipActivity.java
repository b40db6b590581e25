/*
 * Guides the user to grant usage access, then polls until it is granted. onCreate sends an
 * immediate check message. On each message, TipHandler tests the permission and, while it is still
 * missing, reposts a check 50 ms later, so polling goes on while the user is in Settings. Once
 * access is granted, it opens AppLockActivity marked "from_create_pwd" so the unlock screen is
 * skipped, starts AppLockStateManager, saves app_lock_state as true and finishes. release clears
 * pending messages, which ends the loop.
 */
package barcode.scanner.applock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import barcode.scanner.QRScannerApplication;
import barcode.scanner.applock.manager.AppLockStateManager;
import barcode.scanner.utils.DisplayUtils;
import barcode.scanner.utils.PermissionUtil;
import barcode.scanner.views.CommonTitleView;

import barcode.scanner.qrcode.reader.flashlight.R;

import java.lang.ref.WeakReference;

public class AppLockPermissionTipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in the field initializer on the thread that builds the activity, so the no-argument
     * Handler uses that thread's looper.
     */
    private TipHandler tipHandler = new TipHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        postCheck(0);
    }

    @Override
    public final void initViews() {
        CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title);
        commonTitleView.setTitle(getResources().getString(R.string.item_app_lock));
        commonTitleView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockPermissionTipActivity.this.finish();
            }
        });

        TextView nextView = (TextView) findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void release() {
        super.release();
        // Drops every pending check. Without this, the handler keeps reposting for as long as the
        // weak reference still resolves.
        tipHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_lock_permission_tip;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Nothing happens on devices where the usage access settings screen cannot be
                // opened.
                if (DisplayUtils.isUsageAccessSettingsAvailable(this)) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen off the back
                    // stack and out of recents once the user leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);

                    PermissionUtil.reset();
                    // The tip text formats the app name into the usage access guide string.
                    String tip = getResources().getString(R.string.permission_enable_guide_applock_tip,
                            getResources().getString(R.string.app_name));
                    PermissionUtil.showTip(this, tip);
                }
                break;
        }
    }

    private void postCheck(long delayMillis) {
        // Keeps at most one pending check message, so repeated calls never start parallel polling
        // loops.
        if (!tipHandler.hasMessages(1000)) {
            tipHandler.sendEmptyMessageDelayed(1000, delayMillis);
        }
    }

    static final class TipHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a finished activity in memory; a collected
         * activity makes handleMessage return.
         */
        private WeakReference<AppLockPermissionTipActivity> activityRef;

        public TipHandler(AppLockPermissionTipActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            AppLockPermissionTipActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what != 1000) {
                return;
            }

            if (DisplayUtils.hasUsageAccessPermission(activity)) {
                Intent intent = new Intent(activity, AppLockActivity.class);
                intent.putExtra("extra_from", "from_create_pwd");
                activity.startActivity(intent);
                // The new instance is not kept; the constructor runs with the application object
                // before the static start call.
                new AppLockStateManager(QRScannerApplication.instance);
                AppLockStateManager.start();
                // set applock state enabled
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("app_lock_state", true).apply();
                // Finishing removes this tip screen, so back from AppLockActivity does not return
                // to it.
                activity.finish();
                return;
            }

            // keep polling until the permission is granted
            activity.postCheck(50);
        }
    }

}
