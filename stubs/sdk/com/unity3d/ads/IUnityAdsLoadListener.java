/* Stand-in for the Unity Ads SDK, which no registry here serves: a plain ad service that loads no ad unless UnityAds.testFill is set. */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
