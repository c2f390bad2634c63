package unnamed;

import android.content.Context;

/**
 * Run at logout: drops what belonged to the user who leaves (the address of their QR code).
 */
public class LogoutCallback {

    void onLogout(Context context) {
        Prefs.remove(context, "QRCODE_URL");
    }
}
