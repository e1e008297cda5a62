/*
 * Wraps Unity Ads for interstitial, rewarded and banner ads, with placement IDs read from
 * SharedPrefData. The load methods call UnityAds.load and record the outcome in isInterReady or
 * isRewReady from the load callbacks. The show methods show an ad only while their flag is true.
 * Each show clears its flag when it completes or fails, so every show needs a new successful load
 * before the next one. The result of each show goes to the single OnAdListener set through
 * setOnAdListener. The banner method builds a 320×50 BannerView, adds it to the activity's
 * bannerAd layout and loads it.
 */
package com.miririx.ffdiamondfreegain.adsManager.unityController;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class Unity {

    /**
     * Becomes true only in a successful load callback. It becomes false after a failed load and
     * after any interstitial show completes or fails.
     */
    boolean isInterReady = false;
    /**
     * Follows the same rules as isInterReady, but for the rewarded placement.
     */
    boolean isRewReady = false;
    SharedPrefData sharedPrefData;

    /////////////////////////////// interstitial //////////////
    public boolean showInterstitial(final Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Returns false and shows nothing until a load callback has set the flag. For example,
        // calling show right after loadInterstitial returns false if the load has not finished
        // yet.
        if (isInterReady) {
            UnityAds.show(activity, sharedPrefData.LoadString("unity inter"), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    // Clearing the flag forces a new load before the next show, and the failure is
                    // still reported as a close so the caller can continue.
                    isInterReady = false;
                    mOnAdListener.onAdClose();
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    // Every interstitial completion state, whether skipped or completed, ends as
                    // onAdClose.
                    isInterReady = false;
                    mOnAdListener.onAdClose();

                }
            });
            return true;
        } else {
            return false;
        }

    }

    public void loadInterstitial(final Context context) {
        sharedPrefData = new SharedPrefData(context);
        // The flag keeps its old value until a callback fires, so a ready ad left over from an
        // earlier load stays ready during this one.
        UnityAds.load(sharedPrefData.LoadString("unity inter"), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                isInterReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                isInterReady = false;
            }
        });
    }

    ////////////////////////////// rewarded \\\\\\\\\\\\\\\\\\\\\\\
    public void loadRewarded(final Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Loads the placement stored under "unity rewarded"; showRewarded later shows the same
        // placement ID.
        UnityAds.load(sharedPrefData.LoadString("unity rewarded"), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                isRewReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                // A failed load leaves showRewarded returning false until a later load succeeds.
                isRewReady = false;
                Log.d("tagg", "failed to load");
            }
        });
    }

    public boolean showRewarded(final Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Shows only after a successful load. Otherwise it returns false at once and no listener
        // event fires.
        if (isRewReady) {
            UnityAds.show(activity, sharedPrefData.LoadString("unity rewarded"), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    isRewReady = false;
                    Log.d("tagg", "failed to show");
                    // A rewarded show failure is reported as onAdFailed, while the interstitial
                    // path reports a failure as a close.
                    mOnAdListener.onAdFailed();
                }

                @Override
                public void onUnityAdsShowStart(String s) {

                }

                @Override
                public void onUnityAdsShowClick(String s) {

                }

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    // Only a rewarded ad watched to its end reports onAdCompleted; a skipped one
                    // is a close.
                    isRewReady = false;
                    Log.d("tagg", "onUnityAdsShowComplete");
                    if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        mOnAdListener.onAdCompleted();
                    } else {
                        mOnAdListener.onAdClose();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /////////////////////////////////////// Ad state \\\\\\\\\\\\\\\\\\\\\
    private OnAdListener mOnAdListener;

    /**
     * One listener receives the results of both interstitial and rewarded ads; setting a new one
     * replaces it for both.
     */
    public void setOnAdListener(OnAdListener listener) {
        mOnAdListener = listener;
    }

    /**
     * Three outcomes. onAdClose is spelled differently from the IronSource wrapper's onAdClosed,
     * so the two wrappers' listeners are not interchangeable.
     */
    public interface OnAdListener {
        void onAdCompleted();

        void onAdClose();

        void onAdFailed();
    }

    public void loadUnityBanner(final Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        Log.d("TAGUNITY", "loadUnityBanner()");
        RelativeLayout bannerLayout = activity.findViewById(R.id.bannerAd);
        // Fixed 320 by 50 banner size for the placement stored under "unity banner".
        BannerView bannerView = new BannerView(activity, sharedPrefData.LoadString("unity banner"), new UnityBannerSize(320, 50));

        // The container is made visible before the banner is loaded, so the space is shown even if
        // the load later fails.
        activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
        bannerLayout.addView(bannerView);
        bannerView.load();
    }
}
