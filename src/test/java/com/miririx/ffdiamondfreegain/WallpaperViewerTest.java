/*
 * Exercises the Wallpaper viewer, built from an intent carrying url and name extras. Its heart
 * follows the Favourites store and a tap on the image fades the controls. Favourite, download and
 * apply each act, or show a dialog when offline. The last test works the Favourites store
 * directly. viewing() passes through the home screen first so the config is stored, then returns
 * the controller so rotation tests can recreate the same activity.
 */
package com.miririx.ffdiamondfreegain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.AppHost.backWord;
import static stubhost.AppHost.home;
import static stubhost.AppHost.tap;
import static stubhost.AppHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.facebook.ads.AudienceNetworkAds;
import com.miririx.ffdiamondfreegain.Activities.Wallpaper;
import com.miririx.ffdiamondfreegain.Models.Favourites;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import stubhost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class WallpaperViewerTest {
    /**
     * SKY is saved as a favourite in several tests. CITY is never saved, so its viewer shows the
     * hollow heart.
     */
    private static final String SKY = "https://wallpapers.example/img/sky.png";
    private static final String CITY = "https://wallpapers.example/img/city.png";

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    private static ActivityController<Wallpaper> viewing(String url, String name) throws Exception {
        home();
        // The intent names no component. buildActivity supplies Wallpaper, so only the two extras
        // matter.
        Intent intent = new Intent().putExtra("url", url).putExtra("name", name);
        return Robolectric.buildActivity(Wallpaper.class, intent).setup();
    }

    private static AppCompatActivity viewer(String url, String name) throws Exception {
        return viewing(url, name).get();
    }

    /**
     * getDrawable returns a new Drawable on each call, so identity is checked through the constant
     * state that drawables loaded from the same resource share.
     */
    private static boolean heartIs(Activity wallpaper, int drawable) {
        ImageView heart = wallpaper.findViewById(R.id.heart);
        return heart.getDrawable().getConstantState() == wallpaper.getDrawable(drawable).getConstantState();
    }

    @Test
    public void showsTheNameImageAndHeartAndATapTogglesTheControls() throws Exception {
        // Saved before the viewer is built, so the heart has to show filled as soon as the screen
        // is created.
        new Favourites(RuntimeEnvironment.getApplication()).addToFavourites(SKY, "Sky");
        AppCompatActivity wallpaper = viewer(SKY, "Sky");
        assertEquals("Sky", ((TextView) wallpaper.findViewById(R.id.wallname)).getText().toString());
        assertTrue(heartIs(wallpaper, R.drawable.heart));
        assertFalse(heartIs(wallpaper, R.drawable.hollowheart));
        ImageView image = wallpaper.findViewById(R.id.wall);
        assertTrue(waitFor(() -> image.getDrawable() != null));

        image.performClick();
        // Idling 400 ms lets the fade finish, so alpha and enabled state have their end values
        // when checked.
        shadowOf(wallpaper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(wallpaper.findViewById(R.id.download).isEnabled());
        assertEquals(0f, wallpaper.findViewById(R.id.apply).getAlpha(), 0f);
        View word = backWord(wallpaper);
        // What shows is the word's alpha times its parent's, since the fade may act on either.
        // Both fully hidden gives 0, both shown gives 1.
        assertEquals(0f, word.getAlpha() * ((View) word.getParent()).getAlpha(), 0f);
        image.performClick();
        shadowOf(wallpaper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(wallpaper.findViewById(R.id.download).isEnabled());
        assertEquals(1f, wallpaper.findViewById(R.id.apply).getAlpha(), 0f);
        assertEquals(1f, word.getAlpha() * ((View) word.getParent()).getAlpha(), 0f);

        // A second viewer for an unsaved wallpaper shows the hollow heart.
        assertTrue(heartIs(viewer(CITY, "City"), R.drawable.hollowheart));
    }

    @Test
    public void aTapOnTheBackWordClosesTheViewer() throws Exception {
        AppCompatActivity wallpaper = viewer(SKY, "Sky");
        // tap sends a down and an up at the word's centre through the root view. Whichever view
        // takes the touch there, word or circle, has to close the viewer.
        tap(backWord(wallpaper));
        assertTrue(wallpaper.isFinishing());
    }

    @Test
    public void favouriteTogglesTheStoreAndHeartAfterTheInterstitial() throws Exception {
        AudienceNetworkAds.testFill = true; // "wall inter 2" is facebook in the stub config
        AppCompatActivity wallpaper = viewer(SKY, "Sky");
        Favourites favourites = new Favourites(wallpaper);
        wallpaper.findViewById(R.id.make_favourite).performClick();
        assertFalse(favourites.isFavourite(SKY)); // the ad is showing
        // While the ad shows nothing is saved. waitFor runs the looper until the ad closes and the
        // wallpaper is stored.
        assertTrue(waitFor(() -> favourites.isFavourite(SKY)));
        assertTrue(heartIs(wallpaper, R.drawable.heart));

        // Runs what the first toggle left queued before the second click, which removes the
        // wallpaper and turns the heart hollow.
        shadowOf(wallpaper.getMainLooper()).idle();
        wallpaper.findViewById(R.id.make_favourite).performClick();
        assertTrue(waitFor(() -> !favourites.isFavourite(SKY)));
        assertTrue(heartIs(wallpaper, R.drawable.hollowheart));
    }

    @Test
    public void downloadEnqueuesTheWallpaperIntoDownloadsWallreen() throws Exception {
        AppCompatActivity wallpaper = viewer(SKY, "Sky");
        // Online, one press queues exactly one request. Its source is the wallpaper address and
        // its file lands in Downloads under Wallreen, named after the wallpaper with a jpg suffix.
        wallpaper.findViewById(R.id.download).performClick();
        assertEquals("Downloading Wallpaper", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) wallpaper.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        assertEquals(SKY, shadowOf(request).getUri().toString());
        assertTrue(new File(shadowOf(request).getDestination().getPath()).getPath()
                .endsWith(Environment.DIRECTORY_DOWNLOADS + "/Wallreen/Sky.jpg"));
    }

    /** The apply dialog the viewer shows, once the main looper has run. */
    private static AlertDialog applyDialog(AppCompatActivity wallpaper) {
        // The dialog fragment is added on the looper, so the looper is idled before the fragment
        // is looked up by its tag.
        shadowOf(wallpaper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) wallpaper.getSupportFragmentManager().findFragmentByTag("Apply Wall")).getDialog();
    }

    @Test
    public void applySetsTheChosenScreens() throws Exception {
        ActivityController<Wallpaper> controller = viewing(SKY, "Sky");
        AppCompatActivity wallpaper = controller.get();
        ShadowWallpaperManager manager = shadowOf(WallpaperManager.getInstance(wallpaper));
        String[] toasts = {"Homescreen wallpaper set successfully.", "Lockscreen wallpaper set successfully.",
                "Homescreen and Lockscreen wallpaper set successfully."};
        // Choices are 0 home, 1 lock and 2 both. Each pass keeps the bitmaps from before applying
        // and compares them by reference.
        for (int choice = 0; choice < 3; choice++) {
            Bitmap home = manager.getBitmap(WallpaperManager.FLAG_SYSTEM), lock = manager.getBitmap(WallpaperManager.FLAG_LOCK);
            wallpaper.findViewById(R.id.apply).performClick();
            AlertDialog dialog = applyDialog(wallpaper);
            dialog.getListView().performItemClick(null, choice, choice);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            String expected = toasts[choice];
            assertTrue(waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
            // Home has to change for choices 0 and 2 and stay the same object for 1. For choice 1,
            // choice != 1 is false, so an unchanged home bitmap passes.
            assertEquals(choice != 1, manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != home);
            // Homescreen calls setBitmap(bitmap), which on Android sets the lock screen as well.
            if (choice != 0) assertTrue(manager.getBitmap(WallpaperManager.FLAG_LOCK) != lock);
        }

        // A rotation while the dialog shows builds it anew, still answering the screen.
        wallpaper.findViewById(R.id.apply).performClick();
        // Idling adds the dialog fragment, so recreate restores it in the new activity.
        shadowOf(wallpaper.getMainLooper()).idle();
        wallpaper = controller.recreate().get();
        // No item is chosen after the rotation, yet the positive button applies the home screen,
        // which shows as toast 0.
        applyDialog(wallpaper).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> toasts[0].equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void offlineEveryActionShowsTheNoInternetDialog() throws Exception {
        AppCompatActivity wallpaper = viewer(SKY, "Sky");
        ConnectivityManager cm = (ConnectivityManager) wallpaper.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Resetting before each click makes getLatestDialog return the dialog this click opened,
        // not one from the last pass.
        for (int id : new int[] {R.id.make_favourite, R.id.download, R.id.apply}) {
            ShadowDialog.reset();
            wallpaper.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // Offline, the favourite click stored nothing and the download click queued no request.
        assertFalse(new Favourites(wallpaper).isFavourite(SKY));
        assertEquals(0, shadowOf((DownloadManager) wallpaper.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void theFavouritesStoreAddsRemovesAndKeepsOrder() throws Exception {
        Favourites favourites = new Favourites(RuntimeEnvironment.getApplication());
        // Entries are kept in insertion order in two matching arrays, one of addresses and one of
        // names.
        favourites.addToFavourites("a", "A");
        favourites.addToFavourites("b", "B");
        favourites.addToFavourites("c", "C");
        favourites.removeFromFavourites("b", "B");
        // Removing b from a, b, c leaves a and c, a count of two.
        assertEquals(2, favourites.getFavouritesSize());
        assertArrayEquals(new String[] {"a", "c"}, favourites.favouritesURLArray());
        assertArrayEquals(new String[] {"A", "C"}, favourites.favouritesNameArray());
        assertTrue(favourites.isFavourite("c"));
        assertFalse(favourites.isFavourite("b"));

        favourites.removeFromFavourites("a", "A");
        favourites.removeFromFavourites("c", "C");
        assertEquals(0, favourites.getFavouritesSize());
        assertFalse(favourites.isFavourite("c"));
        // After the store is emptied, an add starts a one-entry list.
        favourites.addToFavourites("d", "D");
        assertArrayEquals(new String[] {"d"}, favourites.favouritesURLArray());

        // A wallpaper that isn't stored leaves the store as it is.
        favourites.removeFromFavourites("x", "X");
        assertArrayEquals(new String[] {"d"}, favourites.favouritesURLArray());
        favourites.addToFavourites("e", "E");
        favourites.removeFromFavourites("x", "X");
        assertArrayEquals(new String[] {"d", "e"}, favourites.favouritesURLArray());
        // A wallpaper stored twice goes with all its copies, and the count follows.
        favourites.addToFavourites("d", "D");
        // The store is now d, e, d. Removing d drops both copies, leaving e alone, so the size is
        // 1.
        favourites.removeFromFavourites("d", "D");
        assertEquals(1, favourites.getFavouritesSize());
        assertArrayEquals(new String[] {"E"}, favourites.favouritesNameArray());
        // e is stored twice, and both copies go at once, taking the count to zero. A new add then
        // starts a one-entry list in both arrays.
        favourites.addToFavourites("e", "E");
        favourites.removeFromFavourites("e", "E");
        assertEquals(0, favourites.getFavouritesSize());
        favourites.addToFavourites("f", "F");
        assertArrayEquals(new String[] {"f"}, favourites.favouritesURLArray());
        assertArrayEquals(new String[] {"F"}, favourites.favouritesNameArray());
    }
}
