/*
 * Home screen that shows a native ad in the native_ad frame and opens the quiz screen from the
 * start button, with an interstitial in between. A tap shows the interstitial when one is ready,
 * and the quiz then opens from onAdHidden, or from onAdDisplayFailed if showing fails; with none
 * ready the quiz opens at once. onAdHidden and the not-ready tap start the next load, and
 * onDestroy releases both ads and the native loader.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class Main_Activity extends AppCompatActivity {

    private MaxInterstitialAd interstitialAd;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Keeps the native ad now on screen so it can be destroyed when a newer one replaces it and
     * again in onDestroy.
     */
    private MaxAd nativeAd;
    private MaxAdView nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Runs after setContentView because it looks up the native_ad container in that layout.
        createNativeAd();

        Button startBtn = findViewById(R.id.startbtn);

        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // The quiz opens once the ad is closed, and the next ad loads for the next tap.
                interstitialAd.loadAd();
                startActivity(new Intent(Main_Activity.this, quiz.class));
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // No new load starts here, unlike onAdHidden.
                startActivity(new Intent(Main_Activity.this, quiz.class));
            }
        });
        // The first load starts when the screen is created, so an ad may be ready by the first
        // tap.
        interstitialAd.loadAd();

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ready ad shows first and the quiz opens when it is hidden; with none ready the
                // quiz opens at once and another load starts.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    interstitialAd.loadAd();
                    Intent iToQuiz = new Intent(Main_Activity.this, quiz.class);
                    startActivity(iToQuiz);
                }
            }
        });
    }

    void createNativeAd() {
        FrameLayout nativeAdContainer = findViewById(R.id.native_ad);

// Create native ad loader
        nativeAdLoader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", this);

// Set listener for native ads
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Each newly loaded ad replaces the last, so the old one is destroyed before its
                // reference is overwritten.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup
                nativeAd = ad;

                // Reset the container
                nativeAdContainer.removeAllViews();

                // Add ad view to the container
                nativeAdContainer.addView(nativeAdView);
            }

            // A failed load leaves the container showing whatever it held before, and no retry is
            // made.
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {

            }
        });

// Load the native ad
        nativeAdLoader.loadAd();
    }

    @Override
    protected void onDestroy() {
        // nativeAd is null when no native ad ever loaded; a loaded one is destroyed before its
        // loader.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

}
