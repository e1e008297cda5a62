/*
 * Drives the home screen reached through the splash: its cards, the share and link buttons, and
 * the back key. Each test checks which activity a button starts, or which toast or dialog it shows
 * instead. AppHost.setUp runs first, clearing served-file overrides and setting every ad fill flag
 * to false. home() then reaches the home screen. The click helper presses a view and pops the next
 * started intent, so each of several clicks in one test sees only its own intent.
 */
package com.miririx.ffdiamondfreegain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.AppHost.backWord;
import static stubhost.AppHost.follow;
import static stubhost.AppHost.home;
import static stubhost.AppHost.started;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.miririx.ffdiamondfreegain.Activities.FirstActivity;
import com.miririx.ffdiamondfreegain.Activities.MainActivity;
import com.miririx.ffdiamondfreegain.guide.SecondActivity;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before every test, so fill flags and file overrides set by an earlier test are reset
     * before this one starts.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /**
     * getNextStartedActivity removes the intent from the queue. So this returns null when the
     * click started nothing, which the offline and no-handler tests rely on.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardsFollowTheStoredFlags() throws Exception {
        // The config stored by the splash has guide_btn true, so both cards show. backWord is null
        // because no view on this screen carries the back string.
        Activity first = home();
        assertNull(backWord(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_guide).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_wall).getVisibility());

        // A new value only shows on a FirstActivity built after it is saved, so a second one is
        // built. The wallpaper card stays visible either way.
        new SharedPrefData(first).SaveBoolean("guide_btn", false);
        Activity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.btn_guide).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_wall).getVisibility());
    }

    @Test
    public void guideShowsTheInterstitialThenOpensSecondActivity() throws Exception {
        AudienceNetworkAds.testFill = true; // "inter 1" is facebook in the stub config
        Activity first = home();
        // With fill on, the click shows the interstitial before starting anything.
        first.findViewById(R.id.btn_guide).performClick();
        assertNull(started(first)); // the ad is showing
        // follow runs the looper for up to ten seconds until the start appears after the ad. It
        // then builds the started activity from that intent.
        assertEquals(SecondActivity.class, follow(first).getClass());
    }

    @Test
    public void withNoAdGuideAndWallpapersOpenAtOnce() throws Exception {
        Activity first = home();
        // With every fill flag false, no ad stands in the way, so each card starts its activity at
        // once. click returns that activity's intent.
        assertEquals(SecondActivity.class.getName(), click(first, R.id.btn_guide).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click(first, R.id.btn_wall).getComponent().getClassName());
    }

    @Test
    public void offlineTheCardsShowTheNoInternetDialog() throws Exception {
        Activity first = home();
        ConnectivityManager cm = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the card starts nothing, so click returns null and a dialog
        // shows instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(click(first, R.id.btn_wall));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is found by the AppCompat alert title id, so the dialog has to be an AppCompat
        // alert dialog.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(first.getString(R.string.no_internet_connection), title.getText().toString());
    }

    @Test
    public void shareRateMoreAppsAndPrivacyStartTheirIntents() throws Exception {
        Activity first = home();
        // Share wraps an ACTION_SEND intent in a chooser. The wrapped intent's text ends with this
        // package's store id.
        Intent share = click(first, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.miririx.ffdiamondfreegain"));
        Intent rate = click(first, R.id.btn_Rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.miririx.ffdiamondfreegain", rate.getDataString());
        // More apps and privacy open the addresses from the stored config, the same moreApp value
        // that LaunchTest reads back.
        assertEquals("https://content.example/more-apps.html", click(first, R.id.btn_more).getDataString());
        assertEquals("https://content.example/privacy.html", click(first, R.id.btn_privacy).getDataString());
    }

    @Test
    public void aPrivacyLinkNothingCanOpenShowsError() throws Exception {
        Activity first = home();
        // With checkActivities on, Robolectric throws for a start that no activity resolves. The
        // privacy link therefore fails, and the app shows its error toast.
        shadowOf(first.getApplication()).checkActivities(true);
        assertNull(click(first, R.id.btn_privacy));
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        Activity first = home();
        // The first press only warns and opens the two second window, so the activity keeps
        // running.
        first.onBackPressed();
        assertEquals("press back again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        // Idling 2100 ms moves the looper clock 100 ms past the two second window. The next press
        // therefore counts as a first press again.
        shadowOf(first.getMainLooper()).idleFor(Duration.ofMillis(2100));
        first.onBackPressed();
        assertFalse(first.isFinishing()); // the window had passed: this press only warns again
        // This press follows the new warning with no time passing, so it is inside the window and
        // the activity finishes.
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }
}
