/*
 * Receives Firebase Cloud Messaging messages and forwards each one that has a data payload to
 * MessageHandler as a message with what set to 0.
 */
package barcode.scanner.firebase.messaging;

import handler.MessageHandler;

import android.os.Message;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public final MessageHandler handler = new MessageHandler(this, this);

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = remoteMessage;
            handler.sendMessage(msg);
        }

        remoteMessage.getNotification();

    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so none runs after the service
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
