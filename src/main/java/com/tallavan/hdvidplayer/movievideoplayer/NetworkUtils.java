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

        // A device without a mobile or Wi-Fi radio has no info for that type: its state is unknown
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile != null ? mobile.getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifiState = wifi != null ? wifi.getState() : NetworkInfo.State.UNKNOWN;

        // Check Mobile and Wi-Fi network statuses
        if (!(mobileState == NetworkInfo.State.CONNECTED
                || mobileState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTING
                || wifiState == NetworkInfo.State.CONNECTED)) {

            // The disconnected states are checked but do not change the result
            if (mobileState != NetworkInfo.State.DISCONNECTED
                    && wifiState == NetworkInfo.State.DISCONNECTED) {
            }
            // Reached whenever neither type is connected or connecting, whatever the disconnected
            // check above finds.
            return false;
        }
        return true;
    }
}
