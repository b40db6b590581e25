package barcode.scanner.applock.event;

/** Posted when the app-lock setup changed (a PIN was created), so the list screens close. */
public class AppLockChangedEvent {
}
