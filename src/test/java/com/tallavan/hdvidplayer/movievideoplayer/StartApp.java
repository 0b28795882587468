package com.tallavan.hdvidplayer.movievideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mediastub.MediaScanner;
import mediastub.MediaStoreProvider;
import mediastub.ShadowMediaScannerConnection;

/**
 * Starts the app on Robolectric, its host here (see README): the media store stand-in is filled
 * from the folder -Dvideos, the launcher activity runs, the Albums rows are printed and the window
 * is saved as the PNG -Dscreenshot. Named so that the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScannerConnection.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaScanner.scan(RuntimeEnvironment.getApplication(), System.getProperty("videos"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Lunching_Movie_Video_Activity activity = Robolectric.setupActivity(Lunching_Movie_Video_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.gcGridViewServices);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.itemOfAlbum).getVisibility() == View.VISIBLE) {
                System.out.println(((TextView) row.findViewById(R.id.folderName)).getText() + ": "
                        + ((TextView) row.findViewById(R.id.folderCount)).getText());
            }
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
