/*
 * Asks the User Messaging Platform for the current consent status, shows its consent form when one
 * is required, and starts the Mobile Ads SDK once consent allows ad requests. setGdrp starts the
 * asynchronous update, and both the form's completion path and an immediate check right after call
 * initializeMobileAdsSdk. An AtomicBoolean guards that method, so the SDK is initialized at most
 * once per instance.
 */
package com.dorletec.audiovideomixer;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdrpMessage {
    Activity mActivity;
    public GdrpMessage(Activity activity){
        mActivity = activity;
    }
    String TAG="GDRP_DEBUG_CHECK";
    public void setGdrp() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(mActivity);
        consentInformation.requestConsentInfoUpdate(
                mActivity,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            mActivity,
                            loadAndShowError -> {
                                // A form error is only logged; the canRequestAds check below still
                                // runs, so consent given earlier can still start ads.
                                if (loadAndShowError != null) {
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                requestConsentError -> {
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // This check uses the consent status already stored on the device, so ads can start before
        // the asynchronous update finishes.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private void initializeMobileAdsSdk() {
        // getAndSet flips the flag and returns its old value in one atomic step, so of the two
        // calls from setGdrp only the first reaches MobileAds.initialize.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mActivity);
    }
}
