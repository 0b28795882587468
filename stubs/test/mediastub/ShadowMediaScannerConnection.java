/*
 * Stand-in, as a Robolectric shadow, for the phone's MediaScannerConnection: Robolectric's own
 * only records the paths and never calls back. scanFile indexes each path with MediaScanner and
 * then calls the listener, later on the main looper, as the phone does once its scan is done.
 * The start and the tests set it with @Config(shadows = ShadowMediaScannerConnection.class).
 */
package mediastub;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(final Context context, String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        for (final String path : paths) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    android.net.Uri uri = MediaScanner.scan(context, path);
                    if (callback != null) {
                        callback.onScanCompleted(path, uri);
                    }
                }
            });
        }
    }
}
