/*
 * Wraps the IronSource SDK for interstitial, rewarded video and banner ads, reading the app key
 * and placement names from SharedPrefData under fixed keys. Each load method initialises the SDK
 * for one ad unit and registers an SDK listener that forwards close, reward and failure events to
 * the single OnAdListener given to setOnAdListener. The show methods return false and show nothing
 * when the SDK has no ad ready, which lets the caller fall back. Because the SDK listeners call
 * mOnAdListener directly, setOnAdListener has to run before any ad event arrives. The banner
 * method creates a banner, adds it to the activity's bannerAd layout and reveals bannerContainer,
 * and destroyIronSource destroys the last banner created.
 */
package com.miririx.ffdiamondfreegain.adsManager.ironSourceAds;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceAds {

    /**
     * Holds only the banner from the latest loadIronSourceBanner call, so destroyIronSource can
     * reach only that banner and not any earlier one.
     */
    private IronSourceBannerLayout ironSourceBannerLayout;
    /**
     * Rebuilt from the Context passed to each public method, so it always reads from the most
     * recently passed context.
     */
    SharedPrefData sharedPrefData;

    /////////////////////////////// interstitial //////////////
    public boolean showInterstitial(Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Shows nothing when no interstitial is loaded; the false result tells the caller that no
        // ad appeared.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(sharedPrefData.LoadString("ironsource inter"));
            return true;
        } else {
            return false;
        }

    }

    public void loadInterstitial(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Initialises only the interstitial unit, using the app key stored under "ironsource app
        // key".
        IronSource.init(activity, sharedPrefData.LoadString("ironsource app key"), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // A closed interstitial is the only signal the caller gets that it may continue.
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // A failed show is also reported as a close, so the caller continues just as it
                // would after a normal close, not through onAdFailed.
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        // Loading starts after the listener is set so the load and close events reach it.
        IronSource.loadInterstitial();
    }

    ////////////////////////////// rewarded \\\\\\\\\\\\\\\\\\\\\\\
    public boolean showRewarded(Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Returns false, with nothing shown, while the SDK reports no rewarded video available.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(sharedPrefData.LoadString("ironsource rewarded"));
            return true;
        } else {
            return false;
        }
    }

    public void loadRewarded(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        // Initialises the rewarded video unit with the same stored app key; no explicit load call
        // follows.
        IronSource.init(activity, sharedPrefData.LoadString("ironsource app key"), IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {
                // The close comes from onRewardedVideoAdClosed alone, once the ad has closed.
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The reward event maps to onAdCompleted; the close event arrives separately
                // through onRewardedVideoAdClosed.
                mOnAdListener.onAdCompleted();
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                // Unlike the interstitial path, a rewarded show failure is reported as onAdFailed,
                // not as a close.
                mOnAdListener.onAdFailed();

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });
    }

    /**
     * One listener serves both the interstitial and rewarded callbacks, so setting a new one
     * redirects both.
     */
    private OnAdListener mOnAdListener;

    public void setOnAdListener(OnAdListener listener) {
        mOnAdListener = listener;
    }

    public interface OnAdListener {
        void onAdCompleted();

        void onAdClosed();

        void onAdFailed();
    }

    public void loadIronSourceBanner(Activity activity, Context context) {
        // The activity's layout must contain bannerAd and bannerContainer, or findViewById returns
        // null here and at the visibility call.
        RelativeLayout bannerLayout = activity.findViewById(R.id.bannerAd);
        sharedPrefData = new SharedPrefData(context);
        IronSource.init(activity, sharedPrefData.LoadString("ironsource app key"), IronSource.AD_UNIT.BANNER);

        ironSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);

        activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
        bannerLayout.addView(ironSourceBannerLayout);
        // The banner placement name comes from the "ironsource banner" key.
        IronSource.loadBanner(ironSourceBannerLayout, sharedPrefData.LoadString("ironsource banner"));
    }

    public void destroyIronSource() {
        // Acts on the banner created by the last loadIronSourceBanner call.
        IronSource.destroyBanner(ironSourceBannerLayout);
    }

}
