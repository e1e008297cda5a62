/*
 * Puts the interstitials of four ad networks behind one string key and one callback. loadInter
 * starts a load on the network named by the key. showInterstitial later shows it, and the caller's
 * OnInterListener hears onInterDismissed once the ad is closed or when nothing could be shown.
 * Callers must set the listener before showing, since every show path and the default case call
 * it.
 */
package com.miririx.ffdiamondfreegain.adsManager;

import android.app.Activity;
import android.content.Context;

import com.miririx.ffdiamondfreegain.adsManager.appLovinAds.AppLovinAds;
import com.miririx.ffdiamondfreegain.adsManager.facebookAds.FacebookAds;
import com.miririx.ffdiamondfreegain.adsManager.ironSourceAds.IronSourceAds;
import com.miririx.ffdiamondfreegain.adsManager.unityController.Unity;

public class InterstitialAds {
    private final Context context;
    private final Activity activity;
    private final FacebookAds facebookAds;
    private final IronSourceAds ironSourceAds;
    private final AppLovinAds appLovinAds;
    public final Unity unityAds;

    /**
     * Single callback slot; setOnInterListener replaces it, so only the latest listener is
     * notified.
     */
    private OnInterListener mOnInterListener;

    public InterstitialAds(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        facebookAds = new FacebookAds();
        ironSourceAds = new IronSourceAds();
        appLovinAds = new AppLovinAds();
        unityAds = new Unity();
    }


    // ------------------------load functions---------------------------------
    public void loadFacebookInter() {
        facebookAds.loadInterstitial(context);
    }

    public void loadIronSourceInter() {
        ironSourceAds.loadInterstitial(activity, context);
    }

    public void loadApplovinInter() {
        appLovinAds.loadInterstitial(activity, context);
    }

    public void loadUnityInter() {
        unityAds.loadInterstitial(context);
    }


    // ------------------------show functions---------------------------------
    public void showFacebookInter() {
        // Reads the helper's loaded flag; when no ad is ready the caller is released at once, so
        // the flow that follows never waits on a missing ad.
        if (facebookAds.isInterLoaded) {
            facebookAds.interstitialAd.show();
            // The close callback is registered after show() is called; onAdComplete is empty, so
            // only closing the ad resumes the caller.
            facebookAds.setOnAdListener(new FacebookAds.OnAdListener() {
                @Override
                public void onAdComplete() {

                }

                @Override
                public void onAdClosed() {
                    mOnInterListener.onInterDismissed();
                }
            });

        } else {
            mOnInterListener.onInterDismissed();
        }
    }

    public void showIronSourceInter() {

        // A false return means nothing was shown and the caller is released at once; the close
        // listener below is registered either way.
        if (!ironSourceAds.showInterstitial(context)) {
            mOnInterListener.onInterDismissed();
        }

        ironSourceAds.setOnAdListener(new IronSourceAds.OnAdListener() {
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClosed() {
                mOnInterListener.onInterDismissed();
            }
        });
    }

    public void showApplovinInter() {

        // Same pattern: a false return releases the caller at once, and onAdClosed releases it
        // after a shown ad.
        if (!appLovinAds.showInterstitial(context)) {
            mOnInterListener.onInterDismissed();
        }


        appLovinAds.setOnAdListener(new AppLovinAds.OnAdListener() {
            @Override
            public void onAdComplete() {

            }

            @Override
            public void onAdClosed() {
                mOnInterListener.onInterDismissed();
            }

            @Override
            public void onAdFailed() {
            }
        });

    }

    public void showUnityInter() {
        // Same pattern for this network; here the close callback is named onAdClose.
        if (!unityAds.showInterstitial(activity, context)) {
            mOnInterListener.onInterDismissed();
        }

        unityAds.setOnAdListener(new Unity.OnAdListener() {
            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClose() {
                mOnInterListener.onInterDismissed();
            }
        });
    }

    /**
     * Callback for the end of an interstitial, whether it was shown and closed or skipped.
     */
    public interface OnInterListener {
        void onInterDismissed();
    }

    public void setOnInterListener(OnInterListener onInterListener) {
        this.mOnInterListener = onInterListener;
    }

    // -----------------------------main functions---------------------------------
    public void loadInter(String interAds) {

        // An unknown key loads nothing; showInterstitial with the same key then takes its default
        // branch. Example: loadInter("none") loads nothing, and showInterstitial("none") runs the
        // listener at once.
        switch (interAds) {
            case "facebook":
                loadFacebookInter();
                break;
            case "ironsource":
                loadIronSourceInter();
                break;
            case "applovin":
                loadApplovinInter();
                break;
            case "unity":
                loadUnityInter();
                break;
        }

    }

    public void showInterstitial(String interAds) {
        switch (interAds) {
            case "facebook":
                showFacebookInter();
                break;
            case "ironsource":
                showIronSourceInter();
                break;
            case "applovin":
                showApplovinInter();
                break;
            case "unity":
                showUnityInter();
                break;
            // An unknown key shows nothing and releases the caller straight away.
            default:
                mOnInterListener.onInterDismissed();
                break;
        }
    }
}
