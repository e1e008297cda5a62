/* Stand-in for the Unity Ads SDK, which no registry here serves: a plain ad service that loads no ad unless UnityAds.testFill is set. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class BannerView extends FrameLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void load() {
    }
}
