/*
 * Turns the active network from ConnectivityManager into one of three fixed status strings.
 */
package com.brataza.zombideals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    // Callers compare the offline text exactly: keep "Not connected to Internet" unchanged.
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        if (active == null || !active.isConnected()) {
            return "Not connected to Internet";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, reads as mobile data.
        return active.getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled" : "Mobile data enabled";
    }
}
