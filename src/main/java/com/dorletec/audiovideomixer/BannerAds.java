package com.dorletec.audiovideomixer;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A single shared instance puts a banner, keyed by the remote "Banner" entry, into a given layout.
 */
public final class BannerAds {
    public static BannerAds mBannerUtils;
    public static String mBannerKey;

    public static BannerAds BannerKey() {
        mBannerKey = MyApplication.firebaseRemoteConfig.getString("Banner");
        if (mBannerUtils == null) {
            mBannerUtils = new BannerAds();
        }
        return mBannerUtils;
    }

    /** Replaces the layout's content with a new banner and loads it, unless ads are disabled. */
    public void Installation(Activity activity, LinearLayout adLayout) {
        if (MyApplication.adsDisabled) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(mBannerKey);
        adLayout.removeAllViews();
        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
