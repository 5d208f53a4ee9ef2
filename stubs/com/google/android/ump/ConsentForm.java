// Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves: consent is not required.
package com.google.android.ump;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
