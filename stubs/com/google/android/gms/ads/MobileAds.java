// Stand-in for the Google Mobile Ads SDK, which no registry here serves: every load reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.d(NoFill.TAG, "MobileAds initialized");
    }
}
