package unnamed;

import android.os.Environment;

/** Device checks of the older screens. */
public class NetworkUtil {

    /** Whether external storage is mounted. */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
