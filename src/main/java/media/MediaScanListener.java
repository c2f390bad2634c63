package media;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Nothing to do once a saved poster has been scanned into the gallery.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
