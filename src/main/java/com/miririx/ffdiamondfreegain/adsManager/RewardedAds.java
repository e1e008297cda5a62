/*
 * Runs rewarded video ads from whichever network key is saved under "rewarded" in SharedPrefData.
 * loadRewarded marks the state as loading and starts a load. showRewarded checks the network,
 * shows the ad and reports through RewardedListener: onRewardedCompleted when the reward is
 * earned, onRewardedFailed when nothing could be shown or the ad failed, and onAdClosed when it
 * closes. Both methods read the key on every call, so a changed setting takes effect on the next
 * call. A listener must be set before showRewarded.
 */
package com.miririx.ffdiamondfreegain.adsManager;

import android.app.Activity;
import android.content.Context;

import com.miririx.ffdiamondfreegain.adsManager.appLovinAds.AppLovinAds;
import com.miririx.ffdiamondfreegain.adsManager.facebookAds.FacebookAds;
import com.miririx.ffdiamondfreegain.adsManager.ironSourceAds.IronSourceAds;
import com.miririx.ffdiamondfreegain.adsManager.unityController.Unity;
import com.miririx.ffdiamondfreegain.utils.ConnectionManager;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

public class RewardedAds {
    private final Context context;
    private final Activity activity;

    SharedPrefData sharedPrefData;
    private final FacebookAds facebookAds;
    private final IronSourceAds ironSourceAds;
    private final AppLovinAds appLovinAds;

    public final Unity unityAds;

    private RewardedListener mRewardedListener;

    /**
     * Written as 1 only by loadRewarded; the show callbacks write 0 on completion and 2 on
     * failure, and a closed ad leaves it as it was.
     */
    public int rewardedState;   //0 = success, 1 = loading, 2 = failed

    public RewardedAds(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        sharedPrefData = new SharedPrefData(context);
        facebookAds = new FacebookAds();
        ironSourceAds = new IronSourceAds();
        appLovinAds = new AppLovinAds();
        unityAds = new Unity();
    }


    // ------------------------load functions---------------------------------

    public void loadFacebookRewarded() {
        facebookAds.loadRewarded(context);
    }

    public void loadIronSourceRewarded() {
        ironSourceAds.loadRewarded(activity, context);
    }

    public void loadApplovinRewarded() {
        appLovinAds.loadRewarded(activity, context);
    }

    public void loadUnityRewarded() {
        unityAds.loadRewarded(context);
    }


    // ------------------------show functions---------------------------------
    public void showFacebookRewarded() {
        // When the flag is false no ad is shown; the state becomes failed and the listener hears
        // it at once.
        if (facebookAds.isRewardedLoaded) {
            facebookAds.rewardedVideoAd.show();

            // Completion sets the state before notifying, so a listener reading rewardedState sees
            // 0. Closing starts a new load before onAdClosed, so the next show can find an ad
            // ready.
            facebookAds.setOnAdListener(new FacebookAds.OnAdListener() {
                @Override
                public void onAdComplete() {
                    rewardedState = 0;
                    mRewardedListener.onRewardedCompleted();
                }

                @Override
                public void onAdClosed() {
                    loadFacebookRewarded();
                    mRewardedListener.onAdClosed();
                }
            });

        } else {
            rewardedState = 2;
            mRewardedListener.onRewardedFailed();
        }
    }

    public void showIronSourceRewarded() {

        // A false return reports failure at once without changing rewardedState; the listener
        // below is registered either way.
        if (!ironSourceAds.showRewarded(context)) {
            mRewardedListener.onRewardedFailed();
        }

        ironSourceAds.setOnAdListener(new IronSourceAds.OnAdListener() {

            @Override
            public void onAdFailed() {
                rewardedState = 2;
                mRewardedListener.onRewardedFailed();
            }

            @Override
            public void onAdCompleted() {
                rewardedState = 0;
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdClosed() {
                // Reloads on close so the next show can find an ad.
                loadIronSourceRewarded();
                mRewardedListener.onAdClosed();
            }
        });

    }

    public void showApplovinRewarded() {
        if (!appLovinAds.showRewarded()) {
            mRewardedListener.onRewardedFailed();
        }

        appLovinAds.setOnAdListener(new AppLovinAds.OnAdListener() {
            @Override
            public void onAdComplete() {
                rewardedState = 0;
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdClosed() {
                loadApplovinRewarded();
                mRewardedListener.onAdClosed();
            }

            @Override
            public void onAdFailed() {
                rewardedState = 2;
                mRewardedListener.onRewardedFailed();
            }
        });

    }

    /**
     * This path does not start a new load on close, as the other three do.
     */
    public void showUnityRewarded() {
        if (!unityAds.showRewarded(activity, context)) {
            mRewardedListener.onRewardedFailed();
        }

        unityAds.setOnAdListener(new Unity.OnAdListener() {
            @Override
            public void onAdCompleted() {
                rewardedState = 0;
                mRewardedListener.onRewardedCompleted();
            }

            @Override
            public void onAdFailed() {
                rewardedState = 2;
                mRewardedListener.onRewardedFailed();
            }

            @Override
            public void onAdClose() {
                mRewardedListener.onAdClosed();
            }
        });

    }

    /**
     * Callback set for a rewarded ad: reward earned, nothing shown or failed, and ad closed.
     */
    public interface RewardedListener {
        void onRewardedCompleted();
        void onRewardedFailed();
        void onAdClosed();
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    // -----------------------------main functions---------------------------------
    public void loadRewarded() {

        rewardedState = 1; // loading

        // An unknown key starts no load, yet the state stays at 1.
        String rewardedAdsName = sharedPrefData.LoadString("rewarded");

        switch (rewardedAdsName) {
            case "facebook":
                loadFacebookRewarded();
                break;
            case "ironsource":
                loadIronSourceRewarded();
                break;
            case "applovin":
                loadApplovinRewarded();
                break;
            case "unity":
                loadUnityRewarded();
                break;
        }

    }

    public void showRewarded() {

        // Without a network the no-internet dialog is shown and no listener method is called.
        ConnectionManager connectionManager = new ConnectionManager(context);

        if (connectionManager.isNetworkAvailable()){
            String rewardedAdsName = sharedPrefData.LoadString("rewarded");

            switch (rewardedAdsName) {
                case "facebook":
                    showFacebookRewarded();
                    break;
                case "ironsource":
                    showIronSourceRewarded();
                    break;
                case "applovin":
                    showApplovinRewarded();
                    break;
                case "unity":
                    showUnityRewarded();
                    break;
                // An unknown key is reported as a failure without touching rewardedState.
                default:
                    mRewardedListener.onRewardedFailed();
                    break;
            }
        }else connectionManager.showNoInternetDialog();
    }

}
