package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Returns true when network type 0 or type 1 is connected or connecting. Any other combination of
 * states returns false.
 */
public class NetworkUtils {

    // Method to check network connectivity
    public static boolean isNetworkAvailable(Context context) {
        // Get the ConnectivityManager service
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check Mobile and Wi-Fi network statuses
        if (!(connectivityManager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED
                || connectivityManager.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING
                || connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING
                || connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED)) {

            // The disconnected states are checked but do not change the result
            if (connectivityManager.getNetworkInfo(0).getState() != NetworkInfo.State.DISCONNECTED
                    && connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
            }
            // Reached whenever neither type is connected or connecting, whatever the disconnected
            // check above finds.
            return false;
        }
        return true;
    }
}
