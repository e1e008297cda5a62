/*
 * Loads a native ad from one of two ad networks picked by a string key, passing the stored
 * activity and context to that network's helper. An unknown key loads nothing, and the class keeps
 * no state besides the two helpers built in the constructor.
 */
package com.miririx.ffdiamondfreegain.adsManager;

import android.app.Activity;
import android.content.Context;

import com.miririx.ffdiamondfreegain.adsManager.appLovinAds.AppLovinAds;
import com.miririx.ffdiamondfreegain.adsManager.facebookAds.FacebookAds;

public class NativeAds {
    private final Context context;
    private final Activity activity;
    private final FacebookAds facebookAds;
    private final AppLovinAds appLovinAds;

    public NativeAds(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        facebookAds = new FacebookAds();
        appLovinAds = new AppLovinAds();
    }

    public void loadNative(String nativeAds) {
        switch (nativeAds) {
            case "facebook":
                facebookAds.loadFacebookNative(activity, context);
                break;
            case "applovin":
                appLovinAds.loadApplovinNative(activity, context);
                break;
        }
    }
}
