/* Stand-in for the AppLovin MAX SDK, which no registry here serves: a plain ad service that loads no ad unless AppLovinSdk.testFill is set. */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
