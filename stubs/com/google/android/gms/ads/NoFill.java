// Stand-in for the Google Mobile Ads SDK, which no registry here serves: every load reports "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/** Logs each ad request and answers it, on the main thread as the SDK does, with "no fill". */
public final class NoFill {
    public static final String TAG = "AdsStandIn";

    public static void report(String adUnitId, Consumer<LoadAdError> onFailed) {
        Log.d(TAG, "load " + adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(() -> onFailed.accept(new LoadAdError()));
    }
}
