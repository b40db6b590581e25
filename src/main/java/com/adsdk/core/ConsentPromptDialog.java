/*
 * Shows a privacy prompt that names the app and cannot be cancelled. It has an accept action that
 * records consent and a more-options action that opens ConsentDialog instead. Accepting stores
 * status 1 through SdkPrefs, logs events, and tells ConsentSettings that the dialog is gone, which
 * runs its stored completion callback.
 */
package com.adsdk.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import barcode.scanner.qrcode.reader.flashlight.R;

public class ConsentPromptDialog extends Dialog {
   /**
    * Stays -1 until accept sets it to 1; the more-options path leaves it unchanged.
    */
   public int selectedChoice = -1;

   public ConsentPromptDialog(Context context) {
      super(context, R.style.MyDialogStyle);
      // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
      this.requestWindowFeature(1);
      AdSdkEventHelper.logEventIfAllowed("show_sdk_consent_privacy", null);
      this.setContentView(R.layout.oxsdk_consent_privacy_fragment);
      this.setCanceledOnTouchOutside(false);
      // Neither outside touches nor the back key dismiss the prompt, so only its two actions close
      // it.
      this.setCancelable(false);
      String appNameDefault = context.getString(R.string.oxsdk_consent_privacy_app_name_default);
      String appName = DeviceInfo.getAppLabel(context);
      // A null or empty label falls back to the default app name string.
      if (TextUtils.isEmpty(appName)) {
         appName = appNameDefault;
      }

      AppCompatTextView tvContent = (AppCompatTextView)this.findViewById(R.id.oxsdk_consent_privacy_content);
      String content = context.getString(R.string.oxsdk_consent_privacy_content);
      tvContent.setText(String.format(content, appName));
      this.findViewById(R.id.oxsdk_consent_privacy_accept).setOnClickListener(new ViewClickListener(this, 0));
      this.findViewById(R.id.oxsdk_consent_privacy_more).setOnClickListener(new ViewClickListener(this, 1));
   }

   public static void onAcceptClicked(ConsentPromptDialog dialog, View view) {
      dialog.acceptConsent(view);
   }

   public static void onMoreClicked(ConsentPromptDialog dialog, View view) {
      dialog.showMoreOptions(view);
   }

   private void acceptConsent(View view) {
      AdSdkEventHelper.logEventIfAllowed("click_sdk_consent_save_accept", null);
      this.selectedChoice = 1;
      this.saveChoice(1);
      ConsentSettings.getInstance().onDialogDismissed();
      this.dismiss();
   }

   /**
    * Neither saves a choice nor calls onDialogDismissed before dismissing.
    */
   private void showMoreOptions(View view) {
      AdSdkEventHelper.logEventIfAllowed("click_sdk_consent_more", null);
      ConsentDialog dialog = new ConsentDialog(this.getContext());
      dialog.show();
      this.dismiss();
   }

   /**
    * Logs a yes event for 1 and a no event for any other value, then writes the value through
    * SdkPrefs. When both the stored status and the new choice are -1, the key is removed first.
    */
   public final void saveChoice(int choice) {
      String eventName;
      if (choice == 1) {
         eventName = "consent_gdpr_yes";
      } else {
         eventName = "consent_gdpr_no";
      }

      AdSdkEventHelper.logEventIfAllowed(eventName, null);
      SdkPrefs prefs = SdkPrefs.INSTANCE;
      if (prefs.getGdprStatus() == -1 && choice == -1) {
         prefs.getPrefs().edit().remove("gdpr_status").apply();
      }

      prefs.setGdprStatus(choice);
   }
}
