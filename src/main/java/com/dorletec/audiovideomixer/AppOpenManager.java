/*
 * Keeps at most one app-open ad in static state and shows it from onActivityStarted of any
 * activity in the registered application. The constructor stores the application, registers these
 * callbacks and starts the first load. fetchAd sets appOpenAd on success and clears it on failure.
 * The dismiss callback clears it and fetches the next one, so each loaded ad is shown once. A
 * start that finds an ad already on screen, or none loaded, only asks for a new load.
 */
package com.dorletec.audiovideomixer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps one app-open ad loaded and shows it when an activity of the app starts. isShowingAd is
 * true while it is on screen.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the manager, fetchAd and the tests all see the same ad; null means none is
     * loaded.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    /**
     * Static so that the static fetchAd can pass it to the load; fetchAd therefore needs the
     * constructor to have run first.
     */
    private static Application myApplication;

    public AppOpenManager(Application application) {
        myApplication = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Requests an ad unless one is loaded or ads are disabled. */
    public static void fetchAd() {
        if (isAdAvailable() || MyApplication.adsDisabled) {
            return;
        }
        // The ad unit is read from the remote "AppOpen" key on every request, not once at start.
        AppOpenAd.load(myApplication, MyApplication.firebaseRemoteConfig.getString("AppOpen"), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        // This also covers an ad already on screen: a second activity start then reaches fetchAd,
        // which returns at once because appOpenAd is still set.
        if (isShowingAd || !isAdAvailable()) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before fetchAd because fetchAd returns early while an ad is held.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Set only when the SDK reports the ad on screen, not when show is called.
                isShowingAd = true;
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        showAdIfAvailable(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
