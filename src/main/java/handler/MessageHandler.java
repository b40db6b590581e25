package handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.common.PushDataHolder;
import barcode.scanner.entity.PushData;

/**
 * Main-thread handler of MyFirebaseMessagingService. what 0: a data message; its push data is
 * posted as a PushDataHolder event when a screen subscribes to it (the splash), otherwise handed
 * straight to Analytics.handlePushData, which opens PushWindowActivity when it applies.
 */
public class MessageHandler extends Handler {
    public final Object service;
    public final Context context;

    public MessageHandler(Object service, Context context) {
        super(Looper.getMainLooper());
        this.service = service;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || !(msg.obj instanceof RemoteMessage)) {
            return;
        }
        PushData data = PushData.fromMap(((RemoteMessage) msg.obj).getData());
        if (data == null) {
            return;
        }
        Analytics.logEventWithContext(context, "push_data_received");
        if (EventBus.getDefault().hasSubscriberForEvent(PushDataHolder.class)) {
            PushDataHolder holder = new PushDataHolder();
            holder.data = data;
            EventBus.getDefault().post(holder);
        } else {
            Analytics.handlePushData(context, data);
        }
    }
}
