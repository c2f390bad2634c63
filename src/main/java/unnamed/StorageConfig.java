package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Where the older screens keep downloaded files.
 */
public class StorageConfig {

    public static String cacheDir = Environment.getExternalStorageDirectory() + File.separator + "insurance"
            + File.separator + "cache";
}
