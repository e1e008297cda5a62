/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain ad service that loads no ad unless AudienceNetworkAds.testFill is set. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /** The one switch: set only by a test or a run; then every load fills and every show completes and closes at once. */
    public static boolean testFill = false;

    public static void initialize(Context context) {
    }
}
