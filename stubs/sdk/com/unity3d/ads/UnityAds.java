/* Stand-in for the Unity Ads SDK, which no registry here serves: a plain ad service that loads no ad unless UnityAds.testFill is set. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Listeners hear every result later on the main thread, as from the real service. */
public class UnityAds {
    /** The fill switch: set only by a test or a run; then every load fills and every show completes and closes at once. */
    public static boolean testFill = false;
    /** Set only by a test: then every show ends skipped, not completed. */
    public static boolean testSkip = false;

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED, SKIPPED }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (testFill) listener.onUnityAdsAdLoaded(placementId);
            else listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        post(() -> listener.onUnityAdsShowComplete(placementId,
                testSkip ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
