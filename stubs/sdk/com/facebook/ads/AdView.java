/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain ad service that loads no ad unless AudienceNetworkAds.testFill is set. */
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A banner that stays empty; destroy takes it off the screen. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
