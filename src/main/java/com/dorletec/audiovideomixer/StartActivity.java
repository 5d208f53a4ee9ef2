/*
 * Sets up the toolbar and a two-page ViewPager whose adapter builds MixerFragment for page 0 and
 * MyVideoFragment otherwise. It opens on the page named by the "fragment_postion" extra, then
 * starts the consent flow through GdrpMessage. MixerFragment's button goes through the
 * interstitial helper, whose callback opens ReplaceAudioActivity. The fragment also asks the
 * native ad helper for an ad and puts it into the placeholder when it is delivered.
 */
package com.dorletec.audiovideomixer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Home screen with two pages: "Mixer" (0) and "My Album" (1). The "fragment_postion" extra picks
 * the page to open on.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With this behaviour only the visible page reaches the resumed state; the other page
        // stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the album page; getCount limits positions to 0
                // and 1.
                return position == 0 ? new MixerFragment() : new MyVideoFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.Mixer : R.string.My_Album);
            }
        });
        // Without the extra the pager opens on the Mixer page.
        viewPager.setCurrentItem(getIntent().getIntExtra("fragment_postion", 0));

        new GdrpMessage(this).setGdrp();
    }

    /**
     * The "Mixer" page: its button opens ReplaceAudioActivity after the interstitial, and a native
     * ad fills the placeholder when one arrives.
     */
    public static class MixerFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_audiovideomixer, container, false);
            // The navigation is passed as the callback, so ReplaceAudioActivity opens when the
            // interstitial flow ends; the tests show this callback also runs at once when no ad is
            // shown.
            view.findViewById(R.id.replace_audio).setOnClickListener(v ->
                    InterstitialAds.InterstitialKey().Installation(getActivity(),
                            () -> startActivity(new Intent(getActivity(), ReplaceAudioActivity.class)), true));

            FrameLayout adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            // When ads are disabled, no request is made and the placeholder keeps its layout
            // content.
            if (!MyApplication.adsDisabled) {
                NativeAds.NativeKey().Installation(getActivity(), nativeAd -> showNativeAd(adPlaceholder, nativeAd));
            }
            return view;
        }

        private void showNativeAd(FrameLayout adPlaceholder, NativeAd nativeAd) {
            // Inflated with the placeholder for layout parameters but not attached. removeAllViews
            // before addView keeps at most one ad view in the placeholder.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.nativeads, adPlaceholder, false);
            ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
            // Called after the headline is filled in, so the ad is registered with a view that
            // already shows its text.
            adView.setNativeAd(nativeAd);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }
    }
}
