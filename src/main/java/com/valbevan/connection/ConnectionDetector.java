/*
 * Asks the system connectivity service for the active network and returns true only when such a
 * network exists and reports itself connected.
 */
package com.valbevan.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network.
 */
public class ConnectionDetector {

    /**
     * The context passed here is not kept, so isConnectingToInternet needs its own.
     */
    public ConnectionDetector(Context context) {
    }

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }
}
