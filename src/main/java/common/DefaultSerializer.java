package common;

import android.content.Context;

import app.update.UpdateChecker;

/**
 * Hands the running update check to VersionService: the application context and the checker.
 */
public final class DefaultSerializer {
    public static Context appContext;
    public static UpdateChecker updateChecker;

    private DefaultSerializer() {
    }
}
