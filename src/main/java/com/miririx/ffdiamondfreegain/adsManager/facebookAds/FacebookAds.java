package com.miririx.ffdiamondfreegain.adsManager.facebookAds;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

/**
 * Wraps the Facebook Audience Network for banner, interstitial, rewarded and native ads. The
 * placement ids are read from SharedPrefData under the "facebook ..." keys.
 */
public class FacebookAds {

    private AdView adView;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    public boolean isInterLoaded = false;
    public boolean isRewardedLoaded = false;
    SharedPrefData sharedPrefData;

    /////////////////////////////// interstitial //////////////
    /**
     * isInterLoaded turns true once the ad has loaded and false again when it is dismissed, so
     * each loaded ad is shown at most once.
     */
    public void loadInterstitial(Context context) {
        sharedPrefData = new SharedPrefData(context);
        interstitialAd = new InterstitialAd(context, sharedPrefData.LoadString("facebook inter"));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                isInterLoaded = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isInterLoaded = false;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                isInterLoaded = false;
                mOnAdListener.onAdClosed();
            }
        }).build());
    }

    ////////////////////////////// rewarded \\\\\\\\\\\\\\\\\\\\\\\
    public void loadRewarded(Context context) {
        sharedPrefData = new SharedPrefData(context);
        rewardedVideoAd = new RewardedVideoAd(context, sharedPrefData.LoadString("facebook rewarded"));
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                isRewardedLoaded = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                isRewardedLoaded = false;
            }

            @Override
            public void onRewardedVideoCompleted() {
                // The reward callback is the only path to onAdComplete.
                mOnAdListener.onAdComplete();
            }

            @Override
            public void onRewardedVideoClosed() {
                isRewardedLoaded = false;
                mOnAdListener.onAdClosed();
            }
        }).build());
    }

    /////////////////////////////////////// Ad state \\\\\\\\\\\\\\\\\\\\\
    private OnAdListener mOnAdListener;

    /**
     * Must be set before an ad closes or completes, because those callbacks call mOnAdListener
     * without a null check.
     */
    public void setOnAdListener(OnAdListener listener) {
        mOnAdListener = listener;
    }

    public interface OnAdListener {
        void onAdComplete();

        void onAdClosed();
    }

    /**
     * Needs the bannerAd and bannerContainer ids in the activity's layout, as the other networks'
     * banners do.
     */
    public void loadFacebookBanner(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        RelativeLayout bannerLayout = activity.findViewById(R.id.bannerAd);
        adView = new AdView(context, sharedPrefData.LoadString("facebook banner"), AdSize.BANNER_HEIGHT_50);

        activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
        bannerLayout.addView(adView);
        adView.loadAd();
    }

    public void destroyFacebook() {
        adView.destroy();
    }

    /**
     * The loaded native ad is rendered into the screen's native_ad_container.
     */
    public void loadFacebookNative(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        NativeAd nativeAd = new NativeAd(context, sharedPrefData.LoadString("facebook native"));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                FrameLayout container = activity.findViewById(R.id.native_ad_container);
                container.removeAllViews();
                container.addView(NativeAdView.render(context, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
        }).build());
    }
}
