package barcode.scanner.qrcode.reader.flashlight.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import barcode.scanner.service.QrBaseService;

/**
 * Target of the repeating wake-up alarm set by ExportUtil.resetWakeUpAlarm: starts the resident
 * service again.
 */
public class ServiceWakeUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, or a null intent, are ignored, so only the wake-up alarm restarts the
        // service.
        if (intent != null && "qrcode.receiver.ALARM_SERVICE_WAKE_UP".equals(intent.getAction())) {
            QrBaseService.launch(context);
        }
    }
}
