package tasks;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.common.PushDataHolder;
import barcode.scanner.entity.PushData;

/**
 * sel 2 (SplashActivity's "push_thread"): reads the push extras of the launch intent and posts
 * them as a PushDataHolder event for the splash's subscriber.
 */
public class LongPressRunnable implements Runnable {
    public final Intent intent;
    public final int sel;

    public LongPressRunnable(Intent intent, int sel) {
        this.intent = intent;
        this.sel = sel;
    }

    @Override
    public void run() {
        // Only the push_thread variant (sel 2) does any work. Any other sel, or a missing launch
        // intent, posts nothing.
        if (sel != 2 || intent == null) {
            return;
        }
        // The parcelable extra is tried first. Without it, the push fields are read from the plain
        // extras, and nothing is posted if neither yields data.
        PushData data = intent.getParcelableExtra(PushData.PUSH_DATA);
        if (data == null) {
            data = PushData.fromBundle(intent.getExtras());
        }
        if (data == null) {
            return;
        }
        PushDataHolder holder = new PushDataHolder();
        holder.data = data;
        EventBus.getDefault().post(holder);
    }
}
