/* Stand-in for the ironSource mediation SDK, which no registry here serves: a plain ad service that loads no ad unless IronSource.testFill is set. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class IronSourceBannerLayout extends FrameLayout {
    public IronSourceBannerLayout(Activity activity) {
        super(activity);
    }
}
