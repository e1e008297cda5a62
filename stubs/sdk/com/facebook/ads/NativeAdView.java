/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain ad service that loads no ad unless AudienceNetworkAds.testFill is set. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
