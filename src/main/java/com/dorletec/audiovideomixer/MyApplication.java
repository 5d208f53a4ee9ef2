/*
 * Application class that runs once per process, before any activity, and sets up shared static
 * state: a reference to itself, the output folder path, the Firebase Remote Config instance with
 * bundled defaults, and an AppOpenManager. Other classes read firebaseRemoteConfig and adsDisabled
 * through these statics, so the values they hold are only set once onCreate has run.
 */
package com.dorletec.audiovideomixer;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;

public class MyApplication extends Application {
    private static MyApplication myapp;
    public static MyApplication MyApp(){
        return myapp;
    }
    public static FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Nothing in this file assigns it, so as a static boolean it starts out false.
     */
    public static boolean adsDisabled;
    /** The output folder: a folder named like the app in the device's Movies storage, ending in "/". */
    public static String replaceaudiovideo;
    @Override
    public void onCreate() {
        super.onCreate();
        myapp=this;
        replaceaudiovideo = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/" + getString(R.string.app_name)) + "/";
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings =
                new FirebaseRemoteConfigSettings.Builder();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
        // With bundled defaults, getLong and getString return configured values even before the
        // first fetch completes.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed fetch leaves the defaults or the last activated values in use.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("params", "Config params updated: " + updated);
                            firebaseRemoteConfig.activate();
                        }
                    }
                });
        new AppOpenManager(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
