// Stand-in for the app's verification-mail web service (an outside server that can't be reached here):
// the request is answered at once as not sent (HTTP 503).
package barcode.scanner.applock.email;

import org.greenrobot.eventbus.EventBus;

public class SendVerificationEmailTask {
    public final String email;
    public final int code;
    public String tag;

    public SendVerificationEmailTask(String email, int code) {
        this.email = email;
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void send(EmailResponseEvent event) {
        event.tag = tag;
        event.statusCode = 503;
        EventBus.getDefault().post(event);
    }
}
