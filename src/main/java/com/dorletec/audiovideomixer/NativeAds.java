/*
 * Keeps one shared holder that loads AdMob native ads and hands a loaded ad to a registered
 * callback. Installation stores the callback and either delivers the cached ad at once or sets
 * awaitingAd so the load listener delivers the ad when it arrives. After each delivery a
 * replacement load starts, keeping an ad ready ahead. A failed load retries once with the second
 * key, and mAdFailedToLoad blocks further retries until a delivery or an Installation call resets
 * it.
 */
package com.dorletec.audiovideomixer;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAds {
    public AdsCallback mAdsCallback;
    public NativeAd mNativeAd;
    public AdLoader mAdLoader;
    public boolean mAdFailedToLoad = false;
    public boolean awaitingAd = false;
    public static NativeAds mNativeUtils;

    public static String mNativeKey;
    public static String mNativeTestKey;


    // Lazily created singleton
    public static NativeAds NativeKey() {

        // Both keys are re-read from Firebase Remote Config on every call, before the singleton
        // check, so a changed config value applies to the next load.
        mNativeKey = MyApplication.firebaseRemoteConfig.getString("Native");
        mNativeTestKey = MyApplication.firebaseRemoteConfig.getString("Native");


        // Created on the first call and reused afterwards, so the cached ad, the callback and the
        // flags are shared by every caller.
        if (mNativeUtils == null) {
            mNativeUtils = new NativeAds();
        }
        return mNativeUtils;
    }

    //AdMob NativeAd------------------------------------------------------------------
    public void NativeAdLoad(Context context, String nativeKey) {
        AdLoader.Builder builder = new AdLoader.Builder(context, nativeKey);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // The newest ad is stored even when no one is waiting, so the next
                        // Installation can deliver it without a load.
                        mNativeAd = unifiedNativeAd;
                        if (mAdsCallback != null) {
                            if (awaitingAd) {
                                mAdFailedToLoad = false;
                                awaitingAd = false;
                                mAdsCallback.onAdShow(unifiedNativeAd);
                                NativeAdLoad(context, mNativeKey);
                            }
                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Only one retry happens: the flag stays true through a second failure, so
                        // a failing fallback load ends the chain.
                        if (!mAdFailedToLoad) {
                            mAdFailedToLoad = true;
                            NativeAdLoad(context, mNativeTestKey);
                        }
                    }
                })
                .build();
        mAdLoader = adLoader;

        if (!(mAdLoader == null) && !mAdLoader.isLoading())
            mAdLoader.loadAd(new AdRequest.Builder().build());
    }

    // class nested interface
    public interface AdsCallback {
        /**
         * Called either synchronously from Installation with the cached ad or later from the load
         * listener.
         */
        void onAdShow(NativeAd unifiedNativeAd);
    }

    public void Installation(Context context, AdsCallback adsCallback) {
        mAdsCallback = adsCallback;

        if (mNativeAd != null ) {
            /**
             * Check if Ad already loaded
             **/
            mAdFailedToLoad = false;
            awaitingAd = false;
            adsCallback.onAdShow(mNativeAd);

            /**
             *  Pre request Ad
             * */

            NativeAdLoad(context, mNativeKey);
        } else {
            /**
             *  If Ad not yet loaded -- ask from admob
             * */
            mAdFailedToLoad = false;
            awaitingAd = true;
            NativeAdLoad(context, mNativeKey);
        }
    }

    /**
     * Unlike the two-argument form, isPreRequest false neither delivers the cached ad nor starts a
     * load. It only registers the callback and updates the flags, so delivery then waits for a
     * load started by another call.
     */
    public void Installation(Context context, AdsCallback adsCallback,Boolean isPreRequest) {
        mAdsCallback = adsCallback;

        if (mNativeAd != null ) {
            /**
             * Check if Ad already loaded
             **/
            mAdFailedToLoad = false;
            awaitingAd = false;
            if (isPreRequest)
            {
                adsCallback.onAdShow(mNativeAd);
                /**
                 *  Pre request Ad
                 * */
                NativeAdLoad(context, mNativeKey);
            }


        } else {
            /**
             *  If Ad not yet loaded -- ask from admob
             * */
            mAdFailedToLoad = false;
            awaitingAd = true;
            if (isPreRequest)
            {
                NativeAdLoad(context, mNativeKey);
            }
        }
    }

}
