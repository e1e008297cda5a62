/* Stand-in for the Unity Ads SDK, which no registry here serves: a plain ad service that loads no ad unless UnityAds.testFill is set. */
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
