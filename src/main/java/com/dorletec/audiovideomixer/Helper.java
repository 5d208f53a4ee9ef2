/*
 * Holds app-wide static values (the font asset name, sharing text and store link) and a
 * connectivity check.
 */
package com.dorletec.audiovideomixer;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;

public class Helper {

    public static String BucketName;
    public static String FontStyle="montserrat_regular.otf";
    public static Typeface txtface;

    public static String share_string="Audio Video Mixer app is you can change audio or song of any video and add different music in video..";
    public static String package_name="https://play.google.com/store/apps/details?id=com.example.audiovideomixer";

    static public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives false when there is no active network, and true only when the active network is
        // connected or connecting.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }
}
