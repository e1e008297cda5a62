/* Stand-in for the AppLovin MAX SDK, which no registry here serves: a plain ad service that loads no ad unless AppLovinSdk.testFill is set. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
