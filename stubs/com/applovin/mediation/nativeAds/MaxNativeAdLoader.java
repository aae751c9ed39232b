package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;

/**
 * Stand-in for AppLovin MAX's native ad loader, an ad service that no registry here serves. A load
 * completes later on the main looper with no network, handing a new ad and its placeholder view.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(
                () -> listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd() {
                }));
    }

    public void destroy(MaxAd ad) {
        Log.i("AppLovinSdk", "Native ad destroyed: " + adUnitId);
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
