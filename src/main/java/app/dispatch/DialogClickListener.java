/*
 * Routes a click to one screen action, chosen by the kind number given at construction. The
 * actions are: opening the create screen for a code type, opening scan tips, the rate dialog, a
 * consent dialog's back action, applying a language from the SplashScreen selector and
 * relaunching, or picking a language on the language screen. Target and argument are untyped, and
 * each case casts them to the types its caller passes, so a mismatched kind, target or argument
 * throws ClassCastException on click. SelectorAdapter builds kinds 0, 4 and 5 while binding rows.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import app.common.ExportUtil;
import app.creator.Triplet;
import app.language.LanguageViewHolder;
import prefs.PreferenceUtil;
import app.selector.SelectorViewHolder;
import app.selector.SplashScreen;
import barcode.scanner.activity.LanguageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ScanTipsActivity;
import barcode.scanner.qrcode.reader.flashlight.create.CreateQRCodeActivity;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 to 4 falls to the language-screen
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DialogClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object arg = argument;
        Object targetObj = target;
        switch (kind) {
            case 0:
                CreateTypeViewHolder createTypeViewHolder = (CreateTypeViewHolder) targetObj;
                // getClass throws NullPointerException for a null target before any intent is
                // built.
                createTypeViewHolder.getClass();
                SelectorAdapter selectorAdapter = createTypeViewHolder.adapter;
                // The adapter's owner must be a CreateFragment here, which holds for adapters made
                // with the CreateFragment constructor.
                Intent intent = new Intent(((CreateFragment) selectorAdapter.owner).getContext(), CreateQRCodeActivity.class);
                // The third field of the clicked Triplet is passed to the create screen as the
                // code type.
                intent.putExtra("extra_qr_code_type", ((Triplet) arg).third);
                ((CreateFragment) selectorAdapter.owner).startActivity(intent);
                return;
            case 1:
                ScanFragment captureFragment = (ScanFragment) targetObj;
                // Stores that help was clicked, then opens the tips screen and hides the help icon
                // given as argument (8 is View.GONE).
                PreferenceUtil.put(captureFragment.getContext(), "pref_click_help", Boolean.TRUE);
                captureFragment.startActivity(new Intent(captureFragment.getContext(), ScanTipsActivity.class));
                ((ImageView) arg).setVisibility(8);
                Analytics.logEventWithContext(captureFragment.getContext(), "scan_page_help_click");
                return;
            case 2:
                SettingsTabFragment settingsTabFragment = (SettingsTabFragment) targetObj;
                // getClass null-checks the fragment. The next line hides the argument image with
                // View.GONE before the rate dialog opens.
                settingsTabFragment.getClass();
                ((AppCompatImageView) arg).setVisibility(8);
                ExportUtil.showRateDialog(settingsTabFragment.getChildFragmentManager(), false, null);
                // The rate-us flag is written only on the first click; later clicks skip the
                // preferences write.
                if (!ExportUtil.getPreferences().getBoolean("pref_has_rate_us_clicked", false)) {
                    ExportUtil.getPreferences().edit().putBoolean("pref_has_rate_us_clicked", true).apply();
                }
                Analytics.logEventWithContext(settingsTabFragment.getContext(), "setting_rate_click");
                return;
            case 3:
                com.adsdk.core.ConsentDialog.onBackClicked((com.adsdk.core.ConsentDialog) targetObj, (Context) arg, view);
                return;
            case 4:
                SelectorViewHolder selectorViewHolder = (SelectorViewHolder) targetObj;
                SelectorAdapter selectorAdapter2 = selectorViewHolder.adapter;
                // The chosen code is applied through ExportUtil.setAppLanguage before the
                // relaunch, so the restarted launch activity sees it.
                ExportUtil.setAppLanguage(((SplashScreen) selectorAdapter2.owner).context, (String) arg, true);
                SplashScreen splashScreen = (SplashScreen) selectorAdapter2.owner;
                Context context = splashScreen.context;
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // With no launch intent nothing is started, but the SplashScreen is still
                // dismissed.
                if (launchIntentForPackage != null) {
                    // 32768 is Intent.FLAG_ACTIVITY_CLEAR_TASK.
                    launchIntentForPackage.addFlags(32768);
                    context.startActivity(launchIntentForPackage);
                }
                splashScreen.dismiss();
                return;
            default:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) targetObj;
                SelectorAdapter selectorAdapter3 = languageViewHolder.adapter;
                LanguageActivity languageActivity = (LanguageActivity) selectorAdapter3.owner;
                String str = (String) arg;
                // Storing the selection on the activity lets the rebind at the end of this branch
                // highlight the new row.
                languageActivity.selectedLanguage = str;
                // Toolbar title shown in the newly selected language
                String title;
                // es and pt share one title. Any code other than de, es, pt, fr and ja falls back
                // to the English title; for ja the title is an escaped literal.
                switch (str) {
                    case "de":
                        title = "Sprache";
                        break;
                    case "es":
                    case "pt":
                        title = "Idioma";
                        break;
                    case "fr":
                        title = "Langues";
                        break;
                    case "ja":
                        title = "\u8a00\u8a9e";
                        break;
                    default:
                        title = "Language";
                        break;
                }
                ((Toolbar) languageActivity.findViewById(R.id.toolbar)).setTitle(title);
                // Rebinds every row, so the previous selection loses its highlight and the new one
                // gains it.
                selectorAdapter3.notifyDataSetChanged();
                return;
        }
    }
}
