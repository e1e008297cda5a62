/* Stand-in for the AppLovin MAX SDK, which no registry here serves: a plain ad service that loads no ad unless AppLovinSdk.testFill is set. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void loadAd() {
    }
}
