/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain ad service that loads no ad unless AudienceNetworkAds.testFill is set. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        post(() -> ((InterstitialAdListener) listener).onInterstitialDismissed(this));
        return true;
    }
}
