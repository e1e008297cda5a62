/*
 * UI tests for the guide flow from FirstActivity through the SecondActivity intro to GuideList and
 * PageContent. A stub HTTPS server serves the config and the guide list, and stubbed ad SDKs fill
 * only when a test sets their flag. The tests cover the intro's spinner and play button,
 * interstitials that gate navigation, lock labels on rows, rewarded ads that unlock a row for good
 * through SharedPrefData, and the two error toasts. Most steps wait with waitFor or idle the main
 * looper, because loads and ad callbacks are asynchronous.
 */
package com.miririx.ffdiamondfreegain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.AppHost.backWord;
import static stubhost.AppHost.follow;
import static stubhost.AppHost.home;
import static stubhost.AppHost.started;
import static stubhost.AppHost.tap;
import static stubhost.AppHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.AppLovinSdk;
import com.miririx.ffdiamondfreegain.Activities.FirstActivity;
import com.miririx.ffdiamondfreegain.guide.GuideList;
import com.miririx.ffdiamondfreegain.guide.PageContent;
import com.miririx.ffdiamondfreegain.guide.SecondActivity;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;
import com.unity3d.ads.UnityAds;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppHost;
import stubhost.StubHttpsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for every row of the list
public class GuideTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /** GuideList on the stored config, once its three rows are laid out. */
    private static RecyclerView guideList() throws Exception {
        home();
        RecyclerView list = Robolectric.buildActivity(GuideList.class).setup().get().findViewById(R.id.rec_layout);
        // waitFor polls until the condition holds and returns false if it never does, so the
        // assertion fails on a list that never fills.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why guideList waits for all three rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean locked(RecyclerView list, int position) {
        // A row counts as locked exactly when its lock label is visible.
        return row(list, position).findViewById(R.id.item_lock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void introShowsPlayAfterTheSpinnerThenOpensGuideListAfterTheInterstitial() throws Exception {
        AppLovinSdk.testFill = true; // "inter 2" is applovin in the stub config
        home().findViewById(R.id.btn_guide).performClick();
        // follow returns the activity that the given one started, here the intro opened by the
        // guide button.
        Activity second = follow(Robolectric.buildActivity(FirstActivity.class).setup().get());
        assertEquals(SecondActivity.class, second.getClass());
        // The intro first shows the spinner and hides the play button.
        assertEquals(View.VISIBLE, second.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.play_btn).getVisibility());
        // 3500 ms of looper time is enough for the intro to hide the spinner, as the next
        // assertion checks.
        shadowOf(second.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.GONE, second.findViewById(R.id.progress).getVisibility());
        second.findViewById(R.id.play_btn).performClick();
        // Navigation waits behind the interstitial, so nothing has been started yet.
        assertNull(started(second)); // the ad is showing
        // GuideList opens only once the ad closes, and the intro finishes itself.
        assertEquals(GuideList.class, follow(second).getClass());
        assertTrue(second.isFinishing());
    }

    @Test
    public void introBackOpensFirstActivity() throws Exception {
        home();
        Activity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The intro's back word goes to FirstActivity and finishes the intro.
        tap(backWord(second));
        assertEquals(FirstActivity.class.getName(), started(second).getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void guideListShowsEveryItemWithItsLock() throws Exception {
        RecyclerView list = guideList();
        assertEquals("Daily missions", ((TextView) row(list, 0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("Ranked season", ((TextView) row(list, 2).findViewById(R.id.item_title)).getText().toString());
        // Rows 0 and 1 are unlocked in the stub list and row 2 is locked.
        assertFalse(locked(list, 0));
        assertFalse(locked(list, 1));
        assertTrue(locked(list, 2));
        ImageView image = row(list, 0).findViewById(R.id.item_image);
        // Glide sets the drawable asynchronously, so the test waits for it.
        assertTrue(waitFor(() -> image.getDrawable() != null));
    }

    @Test
    public void aTapOnTheListsBackWordClosesIt() throws Exception {
        Activity guides = (Activity) guideList().getContext();
        tap(backWord(guides));
        assertTrue(guides.isFinishing());
    }

    @Test
    public void aMalformedListShowsTheConnectionToastAndNoServerShowsServerNotFound() throws Exception {
        home();
        // This body lacks the list the activity expects, so parsing fails and shows the connection
        // toast.
        StubHttpsServer.OVERRIDES.put("guides.example/GU/05/DT.json", "{\"controleData\":{}}".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(GuideList.class).setup();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request itself fails, which shows a different toast,
        // "server not found".
        StubHttpsServer.stop();
        // Reset so the wait below sees only a toast raised after this point.
        ShadowToast.reset();
        Robolectric.buildActivity(GuideList.class).setup();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("server not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnlockedItemOpensItsPageAfterTheInterstitialAndBackHandsResult() throws Exception {
        UnityAds.testFill = true; // "inter 3" is unity in the stub config
        RecyclerView list = guideList();
        Activity guides = (Activity) list.getContext();
        // Row 1 is unlocked, so it goes straight to the interstitial, and PageContent opens after
        // the ad.
        row(list, 1).performClick();
        assertNull(started(guides)); // the ad is showing
        Activity page = follow(guides);
        assertEquals(PageContent.class, page.getClass());
        TextView paragraph = page.findViewById(R.id.text_paragraph);
        assertTrue(waitFor(() -> paragraph.getText().length() > 0));
        assertEquals("Save your rewards for the weekly events, where they count for more.", paragraph.getText().toString());
        ImageView header = page.findViewById(R.id.img_details);
        assertTrue(waitFor(() -> header.getDrawable() != null));
        // PageContent stores the image URL of the opened page under the "url" key.
        assertEquals("https://guides.example/img/2.png", new SharedPrefData(page).LoadString("url"));

        tap(backWord(page));
        // Back from a page returns RESULT_OK with a "result" extra to GuideList.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().hasExtra("result"));
        assertTrue(page.isFinishing());
    }

    private static Dialog openRewardedDialog(RecyclerView list) {
        // A tap on the locked row 2 opens the rewarded dialog instead of a page.
        row(list, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void watchWithNoAdSaysTheAdIsNotAvailableAndCloseDismisses() throws Exception {
        RecyclerView list = guideList();
        Dialog dialog = openRewardedDialog(list);
        dialog.findViewById(R.id.watchAdButton).performClick();
        // With no fill, after 3100 ms the dialog title changes to the not-available text and the
        // row stays locked.
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(list.getContext().getString(R.string.ad_is_not_available),
                ((TextView) dialog.findViewById(R.id.rewardedTitle)).getText().toString());
        assertTrue(locked(list, 2));
        dialog.findViewById(R.id.closeRewarded).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWatchedRewardedAdUnlocksTheItemForGood() throws Exception {
        AppLovinSdk.testFill = true; // "rewarded" is applovin in the stub config
        RecyclerView list = guideList();
        Dialog dialog = openRewardedDialog(list);
        dialog.findViewById(R.id.watchAdButton).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        // After the rewarded ad, the dialog closes and row 2 loses its lock label.
        assertTrue(waitFor(() -> !locked(list, 2)));
        // The lock stored for 3 backs the row at position 2, and it is now false.
        assertFalse(new SharedPrefData(list.getContext()).getLocked(3));

        // A fresh GuideList also shows row 2 unlocked, so the unlock persists beyond the activity.
        RecyclerView again = Robolectric.buildActivity(GuideList.class).setup().get().findViewById(R.id.rec_layout);
        assertTrue(waitFor(() -> again.getChildCount() == 3));
        assertFalse(locked(again, 2));
    }
}
