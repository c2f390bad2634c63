package app.update;

/**
 * Notification of the update download: its small icon (0 until set, then the app's icon).
 */
public final class NotificationConfig {
    public int icon;
}
