/*
 * Robolectric tests for BannerAds, InterstitialAds, RewardedAds and NativeAds, run against the
 * four network names and an unknown name. The stubbed SDKs' testFill flags decide whether an ad
 * loads. Each test builds a SecondActivity as its screen after AppHost.setUp and home. Helpers
 * switch the fill flags on or off, drain the main looper so ad callbacks run, and count the
 * children of a view group.
 */
package com.miririx.ffdiamondfreegain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.AppHost.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.IronSource;
import com.miririx.ffdiamondfreegain.Activities.FirstActivity;
import com.miririx.ffdiamondfreegain.adsManager.BannerAds;
import com.miririx.ffdiamondfreegain.adsManager.InterstitialAds;
import com.miririx.ffdiamondfreegain.adsManager.NativeAds;
import com.miririx.ffdiamondfreegain.adsManager.RewardedAds;
import com.miririx.ffdiamondfreegain.guide.GuideList;
import com.miririx.ffdiamondfreegain.guide.SecondActivity;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubhost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The four network names each ad class accepts; any other name is expected to do nothing.
     */
    private static final String[] NETWORKS = {Config.facebook, Config.ironSource, Config.applovin, Config.unity};

    /** SecondActivity holds a banner place and a native container. */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        home();
        screen = Robolectric.buildActivity(SecondActivity.class).setup().get();
    }

    private static void fill(boolean on) {
        // One chained assignment gives all four SDK stubs the same fill flag.
        AudienceNetworkAds.testFill = AppLovinSdk.testFill = UnityAds.testFill = IronSource.testFill = on;
    }

    private void idle() {
        // Runs the screen's pending main-looper tasks, which is when the stubbed load, show and
        // close callbacks take effect.
        shadowOf(screen.getMainLooper()).idle();
    }

    private int count(int id) {
        // Casts to ViewGroup, so the id must name a container.
        return ((ViewGroup) screen.findViewById(id)).getChildCount();
    }

    // ---------------------------------------- BannerAds ----------------------------------------

    @Test
    public void bannersOfEveryNetworkGoIntoTheBannerPlace() {
        // Each known network adds exactly one banner view to the same place, so the count rises by
        // one per loop, for example 0 to 1, then 1 to 2.
        for (String network : NETWORKS) {
            int before = count(R.id.bannerAd);
            new BannerAds(screen, screen).loadBanner(network);
            assertEquals(network, before + 1, count(R.id.bannerAd));
        }
        // After any known banner loads, the container that holds the banner place is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bannerContainer).getVisibility());
        int before = count(R.id.bannerAd);
        // An unknown name leaves the banner place unchanged.
        new BannerAds(screen, screen).loadBanner("none");
        assertEquals(before, count(R.id.bannerAd));
    }

    @Test
    public void leavingAScreenReleasesItsBanner() throws Exception {
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get(); // "banner 1": ironsource
        ViewGroup place = first.findViewById(R.id.bannerAd);
        assertEquals(1, place.getChildCount());
        // Leaving the home screen by the guide button removes its banner at once.
        first.findViewById(R.id.btn_guide).performClick();
        assertEquals(0, place.getChildCount());

        ActivityController<GuideList> guides = Robolectric.buildActivity(GuideList.class).setup(); // "banner 3": facebook
        ViewGroup guidePlace = guides.get().findViewById(R.id.bannerAd);
        assertEquals(1, guidePlace.getChildCount());
        // Walking GuideList through pause, stop and destroy removes its banner as well.
        guides.pause().stop().destroy();
        assertEquals(0, guidePlace.getChildCount());
    }

    // ------------------------------------- InterstitialAds -------------------------------------

    private int[] interstitial(String network) {
        // A one-element array, so the lambda below can count dismissals.
        int[] dismissed = {0};
        InterstitialAds ads = new InterstitialAds(screen, screen);
        ads.loadInter(network);
        // The load must finish before the listener is set and the show is called, or no ad would
        // be ready.
        idle();
        ads.setOnInterListener(() -> dismissed[0]++);
        ads.showInterstitial(network);
        return dismissed;
    }

    @Test
    public void withNoAdOrAnUnknownNameTheInterstitialListenerIsCalledAtOnce() {
        // With no fill, showing calls the listener synchronously once, both for each network and
        // for "none".
        for (String network : NETWORKS) assertEquals(network, 1, interstitial(network)[0]);
        assertEquals(1, interstitial("none")[0]);
    }

    @Test
    public void aLoadedInterstitialShowsAndCallsTheListenerOnClose() {
        fill(true);
        for (String network : NETWORKS) {
            int[] dismissed = interstitial(network);
            // With fill, the ad is showing, so the listener is not called yet. It is called once
            // the looper runs the close callback.
            assertEquals(network, 0, dismissed[0]);
            idle();
            assertEquals(network, 1, dismissed[0]);
        }
    }

    // --------------------------------------- RewardedAds ---------------------------------------

    /** completed, failed, closed */
    private int[] rewarded(String network, RewardedAds[] ads) {
        // loadRewarded takes no network argument and reads it from the "rewarded" preference.
        new SharedPrefData(screen).SaveString("rewarded", network);
        // Counters, in order: completed, failed, closed.
        int[] calls = new int[3];
        // The array hands the RewardedAds instance back so the caller can read its rewardedState.
        ads[0] = new RewardedAds(screen, screen);
        ads[0].loadRewarded();
        idle();
        ads[0].setRewardedListener(new RewardedAds.RewardedListener() {
            @Override
            public void onRewardedCompleted() {
                calls[0]++;
            }

            @Override
            public void onRewardedFailed() {
                calls[1]++;
            }

            @Override
            public void onAdClosed() {
                calls[2]++;
            }
        });
        ads[0].showRewarded();
        idle();
        return calls;
    }

    @Test
    public void aCompletedRewardedAdRewardsAndReportsItsClose() {
        fill(true);
        for (String network : NETWORKS) {
            RewardedAds[] ads = new RewardedAds[1];
            int[] calls = rewarded(network, ads);
            assertEquals(network, 1, calls[0]);
            assertEquals(network, 0, calls[1]);
            // After a completed ad, rewardedState is back to 0 for every network.
            assertEquals(network, 0, ads[0].rewardedState);
            // Unity reports a finished ad as complete only, with no close of its own.
            assertEquals(network, network.equals(Config.unity) ? 0 : 1, calls[2]);
        }
    }

    @Test
    public void aSkippedUnityRewardedAdClosesWithoutAReward() {
        fill(true);
        // The Unity stub then reports a skip instead of a completion.
        UnityAds.testSkip = true;
        // A skip gives no reward and no failure, just one close.
        assertArrayEquals(new int[] {0, 0, 1}, rewarded(Config.unity, new RewardedAds[1]));
    }

    @Test
    public void withNoAdOrAnUnknownNameTheRewardedAdFails() {
        // Without fill, each network and the unknown name report exactly one failure and no
        // reward.
        for (String network : new String[] {Config.facebook, Config.ironSource, Config.applovin, Config.unity, "none"}) {
            int[] calls = rewarded(network, new RewardedAds[1]);
            assertEquals(network, 0, calls[0]);
            assertEquals(network, 1, calls[1]);
        }
    }

    // ---------------------------------------- NativeAds ----------------------------------------

    @Test
    public void nativeAdsOfFacebookAndApplovinGoIntoTheNativeContainer() {
        for (String network : new String[] {Config.facebook, Config.applovin}) {
            ((ViewGroup) screen.findViewById(R.id.native_ad_container)).removeAllViews();
            new NativeAds(screen, screen).loadNative(network);
            idle();
            // Without fill, nothing is added; with fill, exactly one view replaces any earlier
            // contents.
            assertEquals(network, 0, count(R.id.native_ad_container));
            fill(true);
            new NativeAds(screen, screen).loadNative(network);
            idle();
            assertEquals(network, 1, count(R.id.native_ad_container));
            // Fill is switched off again so the next network starts with no fill.
            fill(false);
        }
    }
}
