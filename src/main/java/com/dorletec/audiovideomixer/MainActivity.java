/*
 * Splash screen that starts loading an interstitial, makes sure the app has its media read
 * permissions, and after a three-second delay opens StartActivity and finishes itself. Below API
 * 23 it goes straight to the delay. On API 33 and later it needs READ_MEDIA_VIDEO and
 * READ_MEDIA_AUDIO, and on other versions it needs read and write external storage. Missing
 * permissions are requested through Dexter. A denial shows a dialog that either opens the app's
 * system settings, after which the request repeats on return, or closes the activity. Almost every
 * step clears AppOpenManager's appOpenAd and isShowingAd fields.
 */
package com.dorletec.audiovideomixer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Ties the settings screen's result back to onActivityResult.
     */
    private static final int SETTINGS_REQUEST_CODE = 123 ;
    /**
     * Runs the delayed SplashTask; onDestroy removes its pending posts.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Finishing takes the splash off the back stack, so Back from StartActivity does not return
     * here.
     */
    private void PassIntent(){
        Intent in = new Intent(this, StartActivity.class);
        startActivity(in);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // This load uses the remote "InterstitialKey" entry; a failed load retries with the
        // fallback key that InterstitialKey() just stored. When ads are disabled, the shared held
        // ad is dropped so nothing loaded earlier can show.
        if (!MyApplication.adsDisabled) {
            InterstitialAds.InterstitialKey().InterstitialAdsLoad(MainActivity.this, MyApplication.firebaseRemoteConfig.getString("InterstitialKey"));

        }else{
            InterstitialAds.InterstitialKey().mInterstitialAd=null;
        }

        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            scheduleSplash();
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                // Both permissions must already be granted to skip the request; if either is
                // missing, both are asked for.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    scheduleSplash();
                }else {
                    requestMediaPermissions();
                }
            } else {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    scheduleSplash();
                } else {
                    requestStoragePermissions();
                }
            }
        }
    }
    private void requestMediaPermissions() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        Dexter.withActivity(MainActivity.this)
                .withPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Any denied permission opens the dialog, and only a full grant schedules
                        // the splash, so a partial grant leaves the user at the dialog.
                        if (!report.areAllPermissionsGranted()) {
                            AppOpenManager.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            showPermissionDialog();
                        }
                        if (report.areAllPermissionsGranted()) {
                            scheduleSplash();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        AppOpenManager.appOpenAd = null;
                        AppOpenManager.isShowingAd = false;
                        // Dexter holds the request until the token is continued or cancelled;
                        // continuing lets the system prompt appear without a rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    /**
     * Same flow as requestMediaPermissions, using the storage permissions for versions before API
     * 33.
     */
    private void requestStoragePermissions() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        Dexter.withActivity(MainActivity.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (!report.areAllPermissionsGranted()) {
                            AppOpenManager.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            showPermissionDialog();
                        }
                        if (report.areAllPermissionsGranted()) {
                            scheduleSplash();
                        }
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        AppOpenManager.appOpenAd = null;
                        AppOpenManager.isShowingAd = false;
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Cancel closes the splash without opening StartActivity; the settings button leads to
     * openAppSettings.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.msg_need_permission));
        builder.setMessage(getString(R.string.msg_need_write_setting_permission));
        builder.setPositiveButton(getString(R.string.goto_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                AppOpenManager.isShowingAd = false;
                AppOpenManager.appOpenAd = null;
                finish();
            }
        });
        builder.show();

    }

    public void openAppSettings() {
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenAd = null;
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Started for a result so that onActivityResult fires when the user returns from settings.
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request is made again instead of checking, so Dexter reports the current state: a
        // full grant schedules the splash and a denial shows the dialog again. The loop repeats
        // until the user grants or cancels.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= 33) {
                requestMediaPermissions();
            } else {
                requestStoragePermissions();
            }
        }
    }

    private void scheduleSplash(){
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // The splash stays visible for 3000 ms before SplashTask runs.
        splashHandler.postDelayed(new SplashTask(),3000);
    }

    /**
     * Drops a splash timer that has not fired yet, so a splash that was left or recreated opens
     * nothing later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 101 schedules the splash here; other codes only reach the superclass.
        if (requestCode == 101) {
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
            scheduleSplash();
        }
    }

    /**
     * Runs after the splash delay. When AppOpenManager reports a showing state and an available
     * ad, it attaches a callback that opens StartActivity once the ad is dismissed or fails to
     * show; otherwise it opens StartActivity at once.
     */
    class SplashTask implements Runnable {
        @Override
        public void run() {
            if (AppOpenManager.isShowingAd && AppOpenManager.isAdAvailable()) {
                AppOpenManager.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After a dismissal the shared ad fields are cleared and fetchAd is called
                        // before StartActivity opens.
                        AppOpenManager.appOpenAd = null;
                        AppOpenManager.isShowingAd = false;
                        AppOpenManager.fetchAd();
                        PassIntent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        PassIntent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        AppOpenManager.isShowingAd = true;
                    }

                });
            } else {
                PassIntent();
            }
        }
    }

}
