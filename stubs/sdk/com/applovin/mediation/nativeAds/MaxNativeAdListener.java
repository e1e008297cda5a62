/* Stand-in for the AppLovin MAX SDK, which no registry here serves: a plain ad service that loads no ad unless AppLovinSdk.testFill is set. */
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;

public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }
}
