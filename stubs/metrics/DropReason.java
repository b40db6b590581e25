// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (LogEventDropped.Reason), R8-named metrics.DropReason in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package metrics;

/** Why events were dropped. */
public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
