package barcode.scanner.applock.email;

/**
 * Posted on the EventBus when the verification mail request has answered; statusCode is the HTTP
 * status (200 = sent).
 */
public class EmailResponseEvent {
    public int statusCode;
    public String tag;
}
