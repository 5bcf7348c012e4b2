/*
 * Static helpers for the ads code: a check that the active network offers internet, and a mapping
 * from ad load error codes to the phrases used in analytics logs.
 */
package com.dorrerex.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.ads.LoadAdError;

public class SalemAdUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network there are no capabilities to read, and the null check below then
        // gives false.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The ad service's error codes in words, for the analytics logs. */
    public static String getErrorReason(int errorCode) {
        // Only codes 0, 1, 2 and the no-fill code have phrases; any other code gives "Unknown
        // error".
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network Error";
            case LoadAdError.ERROR_CODE_NO_FILL:
                return "No fill";
            default:
                return "Unknown error";
        }
    }
}
