// Stand-in for Firebase Remote Config, which no registry here serves: it answers the XML defaults it is given; there is no server, so a fetch fails and the defaults stay.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
