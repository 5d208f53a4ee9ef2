/*
 * Loads and shows full-screen interstitial ads, spaced by the remote "Interval" value in
 * milliseconds. InterstitialKey returns one shared instance and refreshes the ad unit keys from
 * remote config. InterstitialAdsLoad fills mInterstitialAd, and Installation either shows that ad
 * or calls the caller's AdsCallback right away. The static mAdsLoadTime is shared by every caller,
 * so one shown ad holds back ads on all screens until the interval has passed. After an ad is
 * dismissed or fails to show, AdsLoadingTimer schedules the next load.
 */
package com.dorletec.audiovideomixer;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialAds {

    /**
     * Holds at most one loaded ad; it is cleared when the ad is dismissed or fails to show, so
     * each ad is shown once.
     */
    public InterstitialAd mInterstitialAd;
    public static String mInterstitialKey,mInterstitialTestKey;
    public static InterstitialAds mInterstitialUtils;
    public AdsCallback mAdsCallback;
    /**
     * Allows one retry after a failed load: it is set on the first failure and reset to false each
     * time a loaded ad is about to be shown.
     */
    public boolean FailedAdsLoad=false;
    /**
     * Copied from the caller's RepeatKey at show time; it decides whether a dismissal schedules
     * the next load.
     */
    public boolean RepeatAdsLoad=false;
    /**
     * Epoch milliseconds of the last show, or a backdated start value; elapsed time since it is
     * compared with "Interval".
     */
    public static long mAdsLoadTime;

    public static void AdsLoadingTimer(InterstitialAds interstitialAds, final Context context,final String mInterstitialKey){

        long TimeInterval=MyApplication.firebaseRemoteConfig.getLong("Interval");

        // Loading starts 20 seconds before the interval ends, so an ad can be ready when the next
        // show is allowed; with an Interval of 60000 the timer waits 40000 ms and then loads.
        long TimerValue = TimeInterval-20000;
        new CountDownTimer(TimerValue, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                interstitialAds.InterstitialAdsLoad(context,mInterstitialKey);
            }

        }.start();
    }

    public static InterstitialAds InterstitialKey(){
        // The keys are re-read on every call, so a newly activated remote value is used from the
        // next call on, even after the instance exists.
        mInterstitialKey = MyApplication.firebaseRemoteConfig.getString("Interstitial");

        mInterstitialTestKey = MyApplication.firebaseRemoteConfig.getString("Interstitial");

        // On first creation mAdsLoadTime is backdated by one full interval so the first show is
        // allowed at once: with Interval 60000 and time T it becomes T-60000, the elapsed time is
        // 60000, which is not below the interval.
        if (mInterstitialUtils == null){
            mInterstitialUtils = new InterstitialAds();
            long mCurrentTime=System.currentTimeMillis();
            mAdsLoadTime=mCurrentTime-MyApplication.firebaseRemoteConfig.getLong("Interval");
        }
        return mInterstitialUtils;
    }

    public void InterstitialAdsLoad(Context context,String mKey){
        // While an ad is already held this does nothing, so a loaded ad is never replaced.
        if (mInterstitialAd == null) {
            AdRequest adRequest = new  AdRequest.Builder().build();
            InterstitialAd.load(context,mKey, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mInterstitialAd = null;
                    // On the first failure it retries once with mInterstitialTestKey; the flag
                    // blocks further retries until a show resets it.
                    if (!FailedAdsLoad) {
                        FailedAdsLoad = true;
                        InterstitialAdsLoad(context, mInterstitialTestKey);
                    }
                }
            });
        }
    }





    /**
     * Called when the caller may go on: after the ad closes or fails to show, or at once when no
     * ad is shown.
     */
    public interface AdsCallback{
        void onAdClosed();
    }


    /**
     * Shows the held ad only when at least "Interval" ms have passed since the last show and ads
     * are not disabled; otherwise mCallback runs at once. With no ad loaded it starts a load and
     * still calls mCallback at once, so the caller never waits on a load. When an ad does show,
     * mCallback runs later from the dismiss or failure callback.
     */
    public void Installation(final Activity activity, AdsCallback mCallback, final boolean RepeatKey){

        final long mCurrentTime=System.currentTimeMillis();
        long mTimerCount=mCurrentTime-mAdsLoadTime;
        // Example: with an Interval of 60000 and the last show 30000 ms ago, 30000 is below the
        // interval, so no ad is shown and the callback runs at once.
        if (mTimerCount<MyApplication.firebaseRemoteConfig.getLong("Interval")||MyApplication.adsDisabled) {
            mAdsCallback=mCallback;
            mAdsCallback.onAdClosed();
        }else{
            if (mInterstitialAd != null) {
                FailedAdsLoad=false;
                RepeatAdsLoad=RepeatKey;
                mAdsCallback=mCallback;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                 @Override
                                                                 public void onAdDismissedFullScreenContent() {
                                                                     // Called when fullscreen content is dismissed.
                                                                     // Set the ad reference to null so you don't show the ad a second time.
                                                                     mInterstitialAd = null;
                                                                     if (mAdsCallback!=null){
                                                                         mAdsCallback.onAdClosed();
                                                                     }
                                                                     if (RepeatAdsLoad) {
                                                                         AdsLoadingTimer(InterstitialAds.this,activity,mInterstitialKey);
                                                                     }
                                                                 }

                                                                 @Override
                                                                 public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                     // Called when fullscreen content failed to show.
                                                                     mInterstitialAd = null;
                                                                     if (mAdsCallback!=null){
                                                                         mAdsCallback.onAdClosed();
                                                                     }
                                                                     // A failed show schedules a reload whatever
                                                                     // RepeatAdsLoad says.
                                                                     AdsLoadingTimer(InterstitialAds.this,activity,mInterstitialKey);
                                                                 }

                                                                 // mAdsLoadTime takes the time Installation was
                                                                 // called, not when the ad appeared. Only an ad that
                                                                 // actually shows restarts the interval.
                                                                 @Override
                                                                 public void onAdShowedFullScreenContent() {
                                                                     // Called when fullscreen content is shown.
                                                                     mAdsLoadTime=mCurrentTime;
                                                                 }
                                                             }
                );
                AppOpenManager.isShowingAd=false;
                AppOpenManager.appOpenAd=null;
                mInterstitialAd.show(activity);
            } else {
                // mCallback runs right after the load starts; the new ad is only used by a later
                // call.
                InterstitialAdsLoad(activity,mInterstitialKey);
                mCallback.onAdClosed();
            }
        }
    }

    /**
     * When CountDown is false, every check is skipped, nothing is shown, and mCallback runs at the
     * end. When it is true, this works like the three-argument overload: too little elapsed time
     * or disabled ads call mCallback at once, and a missing ad starts a load before falling
     * through to the final callback.
     */
    public void Installation(final Activity activity, AdsCallback mCallback,boolean CountDown, final boolean RepeatKey){

        if (CountDown) {
            final long mCurrentTime = System.currentTimeMillis();
            long mTimerCount = mCurrentTime - mAdsLoadTime;
            if (mTimerCount < MyApplication.firebaseRemoteConfig.getLong("Interval")) {
                mAdsCallback = mCallback;
                mAdsCallback.onAdClosed();
                return;
            }else{
                if (MyApplication.adsDisabled){
                    mAdsCallback = mCallback;
                    mAdsCallback.onAdClosed();
                    return;
                }else{
                    if (mInterstitialAd != null) {
                        FailedAdsLoad = false;
                        RepeatAdsLoad = RepeatKey;
                        mAdsCallback = mCallback;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                                         @Override
                                                                         public void onAdDismissedFullScreenContent() {
                                                                             // Called when fullscreen content is dismissed.
                                                                             // Set the ad reference to null so you don't show the ad a second time.
                                                                             mInterstitialAd = null;
                                                                             if (mAdsCallback != null) {
                                                                                 mAdsCallback.onAdClosed();
                                                                             }
                                                                             if (RepeatAdsLoad) {
                                                                                 AdsLoadingTimer(InterstitialAds.this, activity, mInterstitialKey);
                                                                             }
                                                                         }

                                                                         @Override
                                                                         public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                                             // Called when fullscreen content failed to show.
                                                                             mInterstitialAd = null;
                                                                             if (mAdsCallback != null) {
                                                                                 mAdsCallback.onAdClosed();
                                                                             }
                                                                             AdsLoadingTimer(InterstitialAds.this, activity, mInterstitialKey);
                                                                         }

                                                                         @Override
                                                                         public void onAdShowedFullScreenContent() {
                                                                             // Called when fullscreen content is shown.
                                                                             mAdsLoadTime = mCurrentTime;
                                                                         }
                                                                     }
                        );
                        AppOpenManager.isShowingAd=false;
                        AppOpenManager.appOpenAd=null;
                        mInterstitialAd.show(activity);
                        // This return leaves mCallback to the ad callbacks alone; without it the
                        // last line would call it while the ad is still on screen, and again on
                        // dismissal.
                        return;
                    } else {
                        InterstitialAdsLoad(activity, mInterstitialKey);
                    }
                }
            }
        }
        // Reached when CountDown is false or when no ad was loaded.
        mCallback.onAdClosed();
    }
}
