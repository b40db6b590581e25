/*
 * Runs the call-screen settings screen: a grid of call-screen theme previews and a switch that
 * turns the call-screen feature on or off, storing the choice under "pref_enable_call_screen" and
 * starting or stopping QrBaseService. onCreate sizes the grid cells from the screen width and
 * fills ThemeAdapter from CallScreenThemes.themeBackgrounds. It sets the switch from the stored
 * preference and current permissions, then shows bottom dialogs asking for the overlay permission
 * and the call-screen permissions when they are missing. Replies come back through
 * onActivityResult (overlay settings, request 1001) and through PermissionHelper into
 * onPermissionsGranted/onPermissionsDenied, and both paths can turn the switch on. The selected
 * theme lives in the CallScreenThemes singleton, which the item click writes and getView reads.
 */
package barcode.scanner.callflash;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import barcode.scanner.PermissionHelper;
import barcode.scanner.utils.DisplayUtils;
import barcode.scanner.callflash.view.RingingMainLayout;
import app.analytics.Analytics;
import prefs.PreferenceUtil;
import barcode.scanner.common.utils.StatusBarHelper;
import barcode.scanner.qrcode.reader.flashlight.floatwindow.OverlayPermissionHelper;
import barcode.scanner.service.QrBaseService;

import barcode.scanner.qrcode.reader.flashlight.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingCallScreenActivity extends AppCompatActivity
        implements PermissionHelper.PermissionCallbacks {
    private final static String TAG = "SettingCallScreenActivity";
    private Toolbar toolbar;
    private GridView previewGrid;
    /**
     * Cell size in pixels, computed once in onCreate before the adapter is attached; ThemeAdapter
     * applies it to every cell it inflates.
     */
    private Point previewSize = new Point();
    private SwitchCompat toggle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_call_screen);
        Analytics.logEvent(this, "enter_call_screen");

        StatusBarHelper.setStatusBarColor(this,
                getResources()
                        .getColor(R.color.color_black));
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        toolbar.setTitle(getResources().getString(R.string.call_flash_title));
        toolbar.setTitleTextAppearance(this,R.style.MainToolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_black));
        setSupportActionBar(toolbar);
        toolbar.setTitleMarginStart((int)getResources().getDimension(R.dimen.toolbar_title_margin));
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_return));

        // The navigation icon is removed and the return arrow is set as the logo instead, so the
        // click listener below makes the whole toolbar act as the back control.
        toolbar.setNavigationIcon(null);

        toolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        previewGrid = (GridView) findViewById(R.id.call_screen_preview_layout);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Point screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);

        int verticalSpacing = previewGrid.getVerticalSpacing();
        int padding = previewGrid.getPaddingLeft();
        int columnNumber = getResources().getInteger(R.integer.call_screen_theme_column);
        // Splits the screen width into equal columns after removing the gaps and both side
        // paddings, e.g. width 1080, spacing 12, 3 columns, padding 24 gives (1080 - 24 - 48) / 3
        // = 336, then 336 * 16 / 9 = 597 after integer division.
        int previewWidth = (screenSize.x - verticalSpacing * (columnNumber - 1) - 2 * padding) / columnNumber;
        // Each preview cell keeps a 9:16 aspect ratio.
        int previewHeight = previewWidth * 16 / 9;
        previewSize.x = previewWidth;
        previewSize.y = previewHeight;

        final ThemeAdapter adapter = new ThemeAdapter();
        // The ids are copied into the adapter's own list, so clearing the temporary list from
        // getThemeIds afterwards leaves the grid's data intact.
        final List<Integer> themeIds = getThemeIds();
        adapter.themeIds.clear();
        adapter.themeIds.addAll(themeIds);
        themeIds.clear();
        previewGrid.setAdapter(adapter);
        previewGrid.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // The analytics parameter is the zero-based grid position, not the theme
                        // number stored below.
                        bundle.putInt("bg", position);
                        Analytics.logEventWithParams(SettingCallScreenActivity.this, "change_call_screen", bundle);
                        // Theme numbers start at 1, grid positions at 0.
                        CallScreenThemes.getInstance().setSelectedTheme(position + 1);
                        // Redraws every visible cell so getView moves the check icon and the
                        // animated background to the newly selected cell.
                        adapter.notifyDataSetChanged();
                    }
                });


        toggle = (SwitchCompat)findViewById(R.id.setting_toolbar_toggle);
        // The switch shows on only when the stored preference is on and all call-screen
        // permissions are held. Otherwise the preference is reset to false so the stored value
        // matches the switch. This runs before the listener is attached, so the first setChecked
        // neither logs nor touches the service.
        boolean enabled = (Boolean) PreferenceUtil.getValue(this,
                "pref_enable_call_screen",
                getResources().getBoolean(R.bool.call_screen_default));
        boolean granted = PermissionHelper.hasPermissions(SettingCallScreenActivity.this, DisplayUtils.CALL_SCREEN_PERMISSIONS);
        if (enabled && granted) {
            toggle.setChecked(enabled);
        } else {
            toggle.setChecked(false);
            PreferenceUtil.put(this, "pref_enable_call_screen", false);
        }

        // Each change writes the preference and starts or stops the service. It also fires when
        // the result handlers below call setChecked(true) on a switch that was off.
        toggle.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            Analytics.logEvent(SettingCallScreenActivity.this, "enable_call_screen");
                            PreferenceUtil.put(SettingCallScreenActivity.this,
                                    "pref_enable_call_screen", true);
                            QrBaseService.enable(SettingCallScreenActivity.this);
                        } else {
                            Analytics.logEvent(SettingCallScreenActivity.this, "disable_call_screen");
                            PreferenceUtil.put(SettingCallScreenActivity.this,
                                    "pref_enable_call_screen", false);
                            QrBaseService.disable(SettingCallScreenActivity.this);
                        }
                    }
                });
        // Offered only while this app cannot draw over other apps; the grant button opens the
        // system overlay settings and the reply is handled in onActivityResult under request code
        // 1001.
        if (!OverlayPermissionHelper.canDrawOverlays(SettingCallScreenActivity.this)) {
            View rootView = LayoutInflater.from(SettingCallScreenActivity.this).inflate(R.layout.permission_request, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingCallScreenActivity.this, R.style.BaseDialog);
            builder.setView(rootView);
            final AlertDialog dialog = builder.create();
            TextView title = rootView.findViewById(R.id.tv_name);
            title.setText(getResources().getString(R.string.text_colorful_call));
            TextView content = rootView.findViewById(R.id.tv_desc);
            content.setText(getResources().getString(R.string.text_callflash_alert_window));
            TextView positiveButton = rootView.findViewById(R.id.tv_grant);
            positiveButton.setText(getResources().getString(R.string.ok_title));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Analytics.logEvent(SettingCallScreenActivity.this, "call_popup_click");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + SettingCallScreenActivity.this.getPackageName()));
                    SettingCallScreenActivity.this.startActivityForResult(intent, 1001);
                    dialog.dismiss();
                }
            });

            ImageView close = rootView.findViewById(R.id.iv_close);
            // The close icon is hidden, so the dialog shows no close control of its own.
            close.setVisibility(View.INVISIBLE);

            // getWindow can return null, so the styling is guarded. Bottom gravity, full width,
            // wrap-content height and zero decor padding make the dialog sit as a sheet along the
            // bottom edge.
            Window dialogWindow = dialog.getWindow();
            if(dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setWindowAnimations(R.style.dialog_bottom_animation);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
            Analytics.logEvent(SettingCallScreenActivity.this, "call_popup_show");
        }

        // Checked separately from the overlay test, so both dialogs can be shown in the same
        // onCreate when both permissions are missing.
        if (!PermissionHelper.hasPermissions(SettingCallScreenActivity.this, DisplayUtils.CALL_SCREEN_PERMISSIONS)) {
            final String[] permissions = DisplayUtils.CALL_SCREEN_PERMISSIONS;
            Analytics.logEvent(SettingCallScreenActivity.this, "call_show");
            View rootView = LayoutInflater.from(SettingCallScreenActivity.this).inflate(R.layout.permission_request_for_callflash, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingCallScreenActivity.this, R.style.BaseDialog);
            builder.setView(rootView);
            final AlertDialog dialog = builder.create();
            TextView title = rootView.findViewById(R.id.tv_name);
            title.setText(getResources().getString(R.string.text_colorful_call));
            TextView content = rootView.findViewById(R.id.tv_desc);
            content.setText(getResources().getString(R.string.text_grant_call));
            TextView positiveButton = rootView.findViewById(R.id.tv_grant);
            positiveButton.setText(getResources().getString(R.string.text_grant_to_color));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (permissions != null && permissions.length > 0) {
                        Analytics.logEvent(SettingCallScreenActivity.this, "RequestDialogGranted: " + permissions[0]);
                    }
                    Analytics.logEvent(SettingCallScreenActivity.this, "call_grant_to_click");
                    
                    // onPermissionsDenied sets this flag once a permission has been permanently
                    // denied. In that state the system no longer shows its request dialog, so the
                    // user is sent to the app settings instead. Otherwise the runtime request uses
                    // code 1003.
                    boolean boolean_call_denied = PreferenceManager.getDefaultSharedPreferences(SettingCallScreenActivity.this)
                            .getBoolean("boolean_call_denied", false);
                    if (boolean_call_denied) {
                        PermissionHelper.openAppSettings(SettingCallScreenActivity.this);
                    } else {
                        PermissionHelper.requestPermissions(SettingCallScreenActivity.this, 1003, permissions);
                    }
                    dialog.dismiss();
                }
            });

            ImageView close = rootView.findViewById(R.id.iv_close);
            close.setVisibility(View.INVISIBLE);

            Window dialogWindow = dialog.getWindow();
            if(dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setWindowAnimations(R.style.dialog_bottom_animation);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (perms.contains(DisplayUtils.PHONE_PERMISSIONS[0])
                && PermissionHelper.hasPermissions(this, DisplayUtils.PHONE_PERMISSIONS)) {
            Analytics.logEvent(this, "call_grant_to_allow");
        }

        if (perms.contains(DisplayUtils.CONTACTS_PERMISSIONS[0])
                && PermissionHelper.hasPermissions(this, DisplayUtils.CONTACTS_PERMISSIONS)) {
            Analytics.logEvent(this, "contact_gran_to_create_allow");
        }

        if (PermissionHelper.hasPermissions(this, DisplayUtils.CALL_SCREEN_PERMISSIONS)) {
            PreferenceUtil.put(this, "pref_enable_call_screen", true);
            if(toggle != null) {
                toggle.setChecked(true);
            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (perms.contains(DisplayUtils.PHONE_PERMISSIONS[0])
                && !PermissionHelper.hasPermissions(this, DisplayUtils.PHONE_PERMISSIONS)) {
            Analytics.logEvent(this, "call_grant_to_deny");
        }

        if (perms.contains(DisplayUtils.CONTACTS_PERMISSIONS[0])
                && !PermissionHelper.hasPermissions(this, DisplayUtils.CONTACTS_PERMISSIONS)) {
            Analytics.logEvent(this, "contact_grant_to_create_deny");
        }
        // In this class the flag is only ever written as true, so after a permanent denial every
        // later grant tap opens the app settings.
        if(PermissionHelper.somePermissionPermanentlyDenied(this, perms)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("boolean_call_denied", true).apply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the overlay settings screen the permission is checked again. If it is
        // still missing, a toast is shown and the switch is left as it was. If it is granted, the
        // feature is enabled without checking the call-screen permissions.
        if(requestCode == 1001) {
            if (!OverlayPermissionHelper.canDrawOverlays(SettingCallScreenActivity.this)) {
                Toast.makeText(this, getResources().getString(R.string.playing_popup_permission_error), Toast.LENGTH_SHORT).show();
                return;
            }
            PreferenceUtil.put(SettingCallScreenActivity.this, "pref_enable_call_screen", true);
            if(null != toggle) {
                toggle.setChecked(true);
            }
        } else if(requestCode == 1011) {
            if (PermissionHelper.hasPermissions(this, DisplayUtils.PHONE_PERMISSIONS)) {
                Analytics.logEvent(this, "call_grant_to_allow");
            }
            if (PermissionHelper.hasPermissions(this, DisplayUtils.CONTACTS_PERMISSIONS)) {
                Analytics.logEvent(this, "contact_gran_to_create_allow");
            }
        }
    }

    /**
     * Reads theme numbers 1 to map.size() in order, so the list index plus one equals the theme
     * number. Absent keys are skipped, e.g. keys {1, 2, 4} give size 3, so keys 1, 2 and 3 are
     * read and only two ids are returned.
     */
    private static List<Integer> getThemeIds() {
        List<Integer> res = new ArrayList<>();
        HashMap<Integer, Integer> map = CallScreenThemes.themeBackgrounds;
        for (int i = 1; i <= map.size(); i ++) {
            Integer id = map.get(i);
            if (id != null) {
                res.add(id);
            }
        }
        return res;
    }

    /**
     * Backs the grid with drawable ids in theme order. getItemId returns the position, matching
     * the position + 1 mapping used for selection.
     */
    final class ThemeAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        List<Integer> themeIds = new ArrayList<>();

        public ThemeAdapter() {
            inflater = LayoutInflater.from(SettingCallScreenActivity.this);
        }

        @Override
        public final int getCount() {
            return themeIds.size();
        }

        @Override
        public final Object getItem(int position) {
            return themeIds.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Recycles cells through the view holder, and only newly inflated cells get the fixed
         * size. Math.max maps a selected theme of 0 or less to the first cell; theme 3, for
         * example, highlights position 2.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ThemeViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.call_screen_theme_item, parent ,false);
                holder = new ThemeViewHolder();
                holder.preview = (RingingMainLayout) convertView.findViewById(R.id.call_screen_layout);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.call_screen_select);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(previewSize.x, previewSize.y);
                convertView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ThemeViewHolder) convertView.getTag();
            }

            // Theme numbers start at 1, grid positions at 0.
            final int selectedId = Math.max(0, CallScreenThemes.getInstance().getSelectedTheme() - 1);
            if (selectedId == position) {
                holder.preview.setGifAnimBg(themeIds.get(position));
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                RingingMainLayout preview = holder.preview;
                preview.findViewById(R.id.call_screen_accept).clearAnimation();
                if (preview.previewImage != null) {
                    preview.previewImage.setImageDrawable(
                            ContextCompat.getDrawable(preview.getContext(), R.drawable.no_drawable));
                }
                holder.preview.setBackgroundResource(themeIds.get(position));
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches the two views looked up once per inflated cell, so getView avoids repeated
     * findViewById calls on reuse.
     */
    final class ThemeViewHolder {
        RingingMainLayout preview;
        ImageView selectIcon;
    }
}
