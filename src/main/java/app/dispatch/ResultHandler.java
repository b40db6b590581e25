package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import ui.helpers.UiUtils;

/**
 * Handler group. Kind 1 (ResultActivity): message 0 shows the current 6-digit one-time code for
 * the AUTHENTICATION secret held in displayContents and refreshes it every second, so it follows
 * the 30-second steps. Kind 2 (the analytics service's tracker thread) and the crop screen's
 * handler take no messages of their own.
 */
public final class ResultHandler extends Handler {
    public final Object owner;
    public final int kind;

    public ResultHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The crop screen's handler is kind 0 on the main looper, so handleMessage ignores every
     * message it gets.
     */
    public ResultHandler(CropImageActivity activity) {
        this(activity, Looper.getMainLooper(), 0);
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 1 && msg.what == 0) {
            ResultActivity activity = (ResultActivity) owner;
            // Returning here queues no further message, which ends the once-a-second loop.
            if (activity.isFinishing() || activity.contentView == null) {
                return;
            }
            try {
                activity.contentView.setText(UiUtils.generateTotp(activity.displayContents));
            } catch (Exception e) {
                activity.contentView.setText(activity.displayContents);
                return;
            }
            // Each handled message queues exactly one more, so sending message 0 twice starts two
            // loops.
            sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
