package com.miririx.ffdiamondfreegain.adsManager.appLovinAds;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

/**
 * Wraps AppLovin MAX for banner, interstitial, rewarded and native ads. The ad unit ids are read
 * from SharedPrefData under the "applovin ..." keys.
 */
public class AppLovinAds {

    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    SharedPrefData sharedPrefData;

    /////////////////////////////// interstitial //////////////
    /**
     * Returns true only when an ad is ready and was shown; false lets the caller go on.
     */
    public boolean showInterstitial(Context context) {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A display failure is reported as a close, so the caller goes on as if the ad had been
     * dismissed.
     */
    public void loadInterstitial(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        interstitialAd = new MaxInterstitialAd(sharedPrefData.LoadString("applovin inter"), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mOnAdListener.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    ////////////////////////////// rewarded \\\\\\\\\\\\\\\\\\\\\\\
    public boolean showRewarded() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        } else {
            return false;
        }
    }

    public void loadRewarded(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        rewardedAd = MaxRewardedAd.getInstance(sharedPrefData.LoadString("applovin rewarded"), activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                mOnAdListener.onAdComplete();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                mOnAdListener.onAdClosed();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                mOnAdListener.onAdFailed();
            }
        });
        rewardedAd.loadAd();
    }

    /////////////////////////////////////// Ad state \\\\\\\\\\\\\\\\\\\\\
    private OnAdListener mOnAdListener;

    /**
     * Must be set before an ad is hidden or rewarded, because those callbacks call mOnAdListener
     * without a null check.
     */
    public void setOnAdListener(OnAdListener listener) {
        mOnAdListener = listener;
    }

    public interface OnAdListener {
        void onAdComplete();

        void onAdClosed();

        void onAdFailed();
    }

    /**
     * Needs the same bannerAd and bannerContainer ids as the other networks' banners.
     */
    public void loadApplovinBanner(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        RelativeLayout bannerLayout = activity.findViewById(R.id.bannerAd);
        MaxAdView adView = new MaxAdView(sharedPrefData.LoadString("applovin banner"), activity);

        activity.findViewById(R.id.bannerContainer).setVisibility(View.VISIBLE);
        bannerLayout.addView(adView);
        adView.loadAd();
    }

    /**
     * The loaded native ad view goes into the screen's native_ad_container.
     */
    public void loadApplovinNative(Activity activity, Context context) {
        sharedPrefData = new SharedPrefData(context);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(sharedPrefData.LoadString("applovin native"), context);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                FrameLayout container = activity.findViewById(R.id.native_ad_container);
                container.removeAllViews();
                container.addView(nativeAdView);
            }
        });
        nativeAdLoader.loadAd();
    }
}
