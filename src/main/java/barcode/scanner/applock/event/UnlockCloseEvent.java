package barcode.scanner.applock.event;

/** Posted when the unlock screen closes. */
public class UnlockCloseEvent {
}
