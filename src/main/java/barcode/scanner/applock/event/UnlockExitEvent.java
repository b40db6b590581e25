package barcode.scanner.applock.event;

/** Posted when the user leaves the unlock screen without unlocking. */
public class UnlockExitEvent {
}
