/*
 * Runs the ad helpers, the app-open manager, the home screen and the remote config defaults under
 * Robolectric, where each ad load is written to the log under one tag and ends unfilled. Each test
 * reads those log messages to see which loads were requested and with which unit. Some tests also
 * swap in hand-made InterstitialAd, AppOpenAd or NativeAd subclasses to drive the show, dismiss
 * and delivery callbacks directly. The helpers keep static state across tests, so setUp resets the
 * interstitial singleton and the log, and tearDown turns ads back on.
 */
package com.dorletec.audiovideomixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The ads, consent and remote config rules, with every ad request unfilled. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConfigTest {
    private Activity activity;
    /**
     * Counts callback runs; each test checks the running total after each Installation.
     */
    private int closed;

    @Before
    public void setUp() {
        // Forces a new InterstitialAds singleton, so a loaded ad, a load time or a failure flag
        // from an earlier test cannot carry over.
        InterstitialAds.mInterstitialUtils = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the main-thread work posted during activity setup before the log is cleared, so
        // requests made during setup are not counted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        MyApplication.adsDisabled = false;
    }

    private List<String> adRequests() {
        // The looper is idled first, so load results delivered asynchronously are logged before
        // the messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsStandIn")) {
            requests.add(item.msg);
        }
        return requests;
    }

    @Test
    public void everyKeyTheCodeReadsHasItsDefaultAfterTheFailedFetch() {
        shadowOf(Looper.getMainLooper()).idle();
        // The remote fetch fails in tests, so every key holds its in-app default.
        assertEquals(60000, MyApplication.firebaseRemoteConfig.getLong("Interval"));
        assertEquals("interstitial-ad-unit", MyApplication.firebaseRemoteConfig.getString("Interstitial"));
        assertEquals("interstitial-ad-unit-first", MyApplication.firebaseRemoteConfig.getString("InterstitialKey"));
        assertEquals("native-ad-unit", MyApplication.firebaseRemoteConfig.getString("Native"));
        assertEquals("banner-ad-unit", MyApplication.firebaseRemoteConfig.getString("Banner"));
        assertEquals("app-open-ad-unit", MyApplication.firebaseRemoteConfig.getString("AppOpen"));
    }

    @Test
    public void interstitialCallsBackAtOnceWithinIntervalOrWhenDisabled() {
        InterstitialAds ads = InterstitialAds.InterstitialKey();
        // A load time of now puts the call inside the interval, so the callback runs at once and
        // no request is made.
        InterstitialAds.mAdsLoadTime = System.currentTimeMillis();
        ads.Installation(activity, () -> closed++, true);
        assertEquals(1, closed);

        // A load time of 0 is outside the interval, so here only adsDisabled stops the request, as
        // the empty request list checks.
        InterstitialAds.mAdsLoadTime = 0;
        MyApplication.adsDisabled = true;
        ads.Installation(activity, () -> closed++, true);
        assertEquals(2, closed);
        assertTrue(adRequests().isEmpty());

        // The four-argument overload also skips ads when they are disabled and still runs the
        // callback.
        ads.Installation(activity, () -> closed++, false, true);
        assertEquals(3, closed);
    }

    @Test
    public void interstitialWithoutAdLoadsAndCallsBackAndRetriesOnceWithTheOtherKey() {
        InterstitialAds.InterstitialKey().Installation(activity, () -> closed++, true);
        assertEquals(1, closed);
        // With no ad held, the callback runs once and the same unit is requested twice, the second
        // time after the first fails.
        assertEquals(List.of("load interstitial-ad-unit: no fill", "load interstitial-ad-unit: no fill"), adRequests());

        InterstitialAds.mInterstitialUtils = null;
        ShadowLog.clear();
        InterstitialAds.InterstitialKey().InterstitialAdsLoad(activity, MyApplication.firebaseRemoteConfig.getString("InterstitialKey"));
        // Starting from the "InterstitialKey" unit, the failed load is retried once with the
        // "Interstitial" unit and then FailedAdsLoad is set.
        assertEquals(List.of("load interstitial-ad-unit-first: no fill", "load interstitial-ad-unit: no fill"), adRequests());
        assertTrue(InterstitialAds.mInterstitialUtils.FailedAdsLoad);
    }

    @Test
    public void loadedInterstitialShowsAndCallsBackWhenDismissed() {
        InterstitialAds ads = InterstitialAds.InterstitialKey();
        // This subclass runs the shown and dismissed callbacks synchronously inside show and
        // checks that the callback has not run between them.
        ads.mInterstitialAd = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity shownOn) {
                callback.onAdShowedFullScreenContent();
                assertEquals(0, closed);
                callback.onAdDismissedFullScreenContent();
            }
        };
        long before = System.currentTimeMillis();
        ads.Installation(activity, () -> closed++, false);
        assertEquals(1, closed);
        // After dismissal the ad is dropped and the load time is set to the show time, which
        // starts a new interval.
        assertNull(ads.mInterstitialAd);
        assertTrue(InterstitialAds.mAdsLoadTime >= before);

        // The next call falls within the interval of the ad just shown.
        ads.Installation(activity, () -> closed++, true);
        assertEquals(2, closed);
        assertTrue(adRequests().isEmpty());
    }

    @Test
    public void homeStartsConsentAndTheAdsSdkOnceAndAsksANativeAdForTheMixerPage() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        List<String> requests = adRequests();
        // Exactly one SDK initialisation entry is logged for the home screen's setup.
        assertEquals(1, requests.stream().filter("MobileAds initialized"::equals).count());
        assertTrue(requests.contains("load native-ad-unit: no fill"));
        // awaitingAd stays true while the request is open, so a later delivery still reaches the
        // fragment.
        assertTrue(NativeAds.NativeKey().awaitingAd);

        // Delivers an ad through the stored callback as the SDK would after a fill; the
        // placeholder must then hold exactly one view showing the headline.
        NativeAds.NativeKey().mAdsCallback.onAdShow(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Sponsored";
            }
        });
        FrameLayout placeholder = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        assertEquals("Sponsored", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void appOpenAdShowsOnlyWhenLoadedAndClearsWhenDismissed() {
        // No app-open ad is loaded when this test begins.
        assertNull(AppOpenManager.appOpenAd);
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppOpenManager.isShowingAd);
        // A start with no ad loaded only requests one, and that load fails.
        assertEquals(List.of("load app-open-ad-unit: no fill"), adRequests());

        List<FullScreenContentCallback> shown = new ArrayList<>();
        AppOpenAd ad = new AppOpenAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity shownOn) {
                shown.add(callback);
                callback.onAdShowedFullScreenContent();
            }
        };
        // Placing the ad straight into the static field makes the next activity start show it.
        AppOpenManager.appOpenAd = ad;
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, shown.size());
        assertTrue(AppOpenManager.isShowingAd);
        // The ad is kept while on screen, so a further start would only reach fetchAd.
        assertSame(ad, AppOpenManager.appOpenAd);

        // The dismiss callback captured at show clears both the flag and the ad.
        shown.get(0).onAdDismissedFullScreenContent();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(AppOpenManager.appOpenAd);
    }
}
