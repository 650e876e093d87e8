package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the media scanner: Robolectric's never calls back, this one reports each file
 * as scanned at once.
 */
@Implements(MediaScannerConnection.class)
public class ShadowScanningMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            if (callback != null) {
                // Calls back at once with a file Uri; Android calls back after scanning, with a
                // content Uri.
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
