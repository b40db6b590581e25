// Stand-in for an emoji2 internal (DefaultEmojiCompatConfig.create; androidx.emoji2 is not in this build), R8-named factory.ResultFactory in
// app.dispatch.DispatchRunnable's default case; only the members it uses.
package factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.d0_2;

import emoji.EmojiProcessorState;

public final class ResultFactory {
    private ResultFactory() {
    }

    /** A config for the system emoji font provider, or null when the device has none. */
    public static d0_2 getFontRequest(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            if (info.providerInfo != null && (info.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The loader given here always reports failure.
                return new d0_2(new EmojiProcessorState());
            }
        }
        return null;
    }
}
