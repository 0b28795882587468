package com.tallavan.hdvidplayer.movievideoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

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
        Lunching_Movie_Video_Activity activity = Screens.start(new File(System.getProperty("videos")), true);
        for (String row : Screens.albums(activity)) {
            System.out.println(row);
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
