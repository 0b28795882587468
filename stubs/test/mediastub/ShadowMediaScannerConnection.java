/*
 * Stand-in, as a Robolectric shadow, for the phone's MediaScannerConnection: Robolectric's own
 * only records the paths and never calls back. scanFile indexes each path with MediaScanner, later
 * on the main looper, and then calls the listener on another thread, as the phone does from one of
 * the app's binder threads once its scan is done. What the listener throws fails the main looper.
 * The start and the tests set it with @Config(shadows = ShadowMediaScannerConnection.class).
 */
package mediastub;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.FutureTask;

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
                    final android.net.Uri uri = MediaScanner.scan(context, path);
                    if (callback != null) {
                        FutureTask<Void> listener = new FutureTask<Void>(new Runnable() {
                            public void run() {
                                callback.onScanCompleted(path, uri);
                            }
                        }, null);
                        new Thread(listener).start();
                        try {
                            listener.get();
                        } catch (Exception e) {
                            throw new IllegalStateException("scan listener failed", e);
                        }
                    }
                }
            });
        }
    }
}
