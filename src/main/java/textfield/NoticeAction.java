package textfield;

/**
 * Called when the user is sent to the system settings after refusing the notification permission, so the
 * next request opens the settings screen directly.
 */
public interface NoticeAction {
    /**
     * Records the flag that sends the next permission request straight to settings.
     */
    void markNoticeSettingOpened();
}
