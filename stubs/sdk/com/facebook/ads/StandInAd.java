/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: a plain ad service that loads no ad unless AudienceNetworkAds.testFill is set. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The load every ad kind shares: the listener hears the result later on the main thread, as from the real service. */
public abstract class StandInAd implements Ad {
    AdListener listener;
    boolean loaded;

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        post(() -> {
            loaded = AudienceNetworkAds.testFill;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError());
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public class LoadConfig {
        AdListener listener;

        public LoadConfig withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
