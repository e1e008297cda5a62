/*
 * Loads a banner from one ad network chosen by a string key, handing the stored activity and
 * context to the matching network helper. The constructor builds one helper per network up front,
 * so each BannerAds holds its own instances. loadBanner only starts the load and returns nothing.
 */
package com.miririx.ffdiamondfreegain.adsManager;

import android.app.Activity;
import android.content.Context;

import com.miririx.ffdiamondfreegain.adsManager.appLovinAds.AppLovinAds;
import com.miririx.ffdiamondfreegain.adsManager.facebookAds.FacebookAds;
import com.miririx.ffdiamondfreegain.adsManager.ironSourceAds.IronSourceAds;
import com.miririx.ffdiamondfreegain.adsManager.unityController.Unity;

public class BannerAds {
    private final Context context;
    private final Activity activity;
    public final FacebookAds facebookAds;
    public final IronSourceAds ironSourceAds;
    private final AppLovinAds appLovinAds;
    public final Unity unityAds;

    public BannerAds(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        facebookAds = new FacebookAds();
        ironSourceAds = new IronSourceAds();
        appLovinAds = new AppLovinAds();
        unityAds = new Unity();
    }

    /**
     * Keys match exactly and case-sensitively; an unknown key loads nothing, and a null key throws
     * NullPointerException from the switch.
     */
    public void loadBanner(String bannerAds) {
        switch (bannerAds) {
            case "facebook":
                facebookAds.loadFacebookBanner(activity, context);
                break;
            case "ironsource":
                ironSourceAds.loadIronSourceBanner(activity, context);
                break;
            case "applovin":
                appLovinAds.loadApplovinBanner(activity, context);
                break;
            case "unity":
                unityAds.loadUnityBanner(activity, context);
                break;
        }
    }
}
