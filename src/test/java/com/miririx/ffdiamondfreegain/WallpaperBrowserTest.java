/*
 * Covers MainActivity: its three chip-selected fragments, the feed shown in Explore and
 * Categories, CategoryOpen's filtered grid, the favourites grid, the toolbar and the back key. The
 * helpers build on each other. main() first passes through the home screen, so the config is
 * stored before MainActivity starts. shown() idles the looper so pending fragment transactions
 * commit before the container is read. grid() polls until the expected number of cells is laid
 * out, and tap() clicks a cell and pops the intent it started.
 */
package com.miririx.ffdiamondfreegain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubhost.AppHost.follow;
import static stubhost.AppHost.home;
import static stubhost.AppHost.started;
import static stubhost.AppHost.visibleTexts;
import static stubhost.AppHost.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.ironsource.mediationsdk.IronSource;
import com.miririx.ffdiamondfreegain.Activities.CategoryOpen;
import com.miririx.ffdiamondfreegain.Activities.FirstActivity;
import com.miririx.ffdiamondfreegain.Activities.MainActivity;
import com.miririx.ffdiamondfreegain.Activities.Wallpaper;
import com.miririx.ffdiamondfreegain.Fragments.Categories;
import com.miririx.ffdiamondfreegain.Fragments.Explore;
import com.miririx.ffdiamondfreegain.Fragments.FavouritesFragment;
import com.miririx.ffdiamondfreegain.Models.Favourites;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppHost;
import stubhost.StubHttpsServer;

/**
 * GridView only creates children for rows that fit, and grid() counts children. A short screen
 * would therefore never reach the expected count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for every wallpaper of the grid
public class WallpaperBrowserTest {
    /**
     * First item of the served feed. Its address is also the key the favourites tests save under.
     */
    private static final String SKY = "https://wallpapers.example/img/sky.png";

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    private static AppCompatActivity main() throws Exception {
        // The home activity is dropped. The call is made only so the config is stored before
        // MainActivity reads it.
        home();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(AppCompatActivity main) throws Exception {
        // Fragment transactions commit on the looper, so reading the container without idling
        // could still return the previous fragment.
        shadowOf(main.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The grid of the screen, once it shows this many items. */
    private static GridView grid(View root, int id, int count) throws Exception {
        GridView grid = root.findViewById(id);
        // Waiting on laid-out children, not adapter items, covers both the feed answer arriving
        // and the grid building its rows.
        assertTrue(waitFor(() -> grid.getChildCount() == count));
        return grid;
    }

    private static Intent tap(GridView grid, int position) {
        // The position is passed as the id too. The activity is taken from the grid's context,
        // which is the activity whose start queue is read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf((Activity) grid.getContext()).getNextStartedActivity();
    }

    @Test
    public void opensOnExploreAndTheChipsSwitchFragments() throws Exception {
        AppCompatActivity main = main();
        assertEquals(Explore.class, shown(main).getClass());
        assertTrue(main.findViewById(R.id.explore).isSelected());
        // Each chip replaces the fragment in the container, and the test ends back on Explore with
        // its chip selected again.
        main.findViewById(R.id.categories).performClick();
        assertEquals(Categories.class, shown(main).getClass());
        main.findViewById(R.id.favorites).performClick();
        assertEquals(FavouritesFragment.class, shown(main).getClass());
        main.findViewById(R.id.explore).performClick();
        assertEquals(Explore.class, shown(main).getClass());
        assertTrue(main.findViewById(R.id.explore).isSelected());
    }

    @Test
    public void theToolbarExitsOrOpensItsLinkAndBackOpensFirstActivity() throws Exception {
        AppCompatActivity main = main();
        MaterialToolbar toolbar = main.findViewById(R.id.my_toolbar);
        // performIdentifierAction runs the item as a tap would, reaching the activity's menu
        // handler without opening the menu.
        toolbar.getMenu().performIdentifierAction(R.id.rate_app, 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), link.getDataString());
        toolbar.getMenu().performIdentifierAction(R.id.exit, 0);
        assertTrue(main.isFinishing());

        // A fresh MainActivity is built because the first has already finished through exit.
        AppCompatActivity other = main();
        // Back starts FirstActivity by name and finishes, rather than only returning to an earlier
        // screen in the stack.
        other.onBackPressed();
        assertEquals(FirstActivity.class.getName(), started(other).getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void exploreShowsEveryWallpaperAndOpensTheTappedOne() throws Exception {
        AppCompatActivity main = main();
        GridView grid = grid(shown(main).getView(), R.id.grid_view, 3);
        // visibleTexts walks the views depth-first, so names come in feed order: Sky, City,
        // Forest.
        assertEquals(Arrays.asList("Sky", "City", "Forest"), visibleTexts(grid));
        ImageView image = grid.getChildAt(0).findViewById(R.id.grid_image);
        // Waits for Picasso, registered as a provider in setUp, to load the first cell's image
        // before tapping.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        Intent open = tap(grid, 0);
        assertEquals(Wallpaper.class.getName(), open.getComponent().getClassName());
        assertEquals(SKY, open.getStringExtra("url"));
        assertEquals("Sky", open.getStringExtra("name"));
    }

    @Test
    public void categoriesShowEachOnceAndOpenOnlyTheirWallpapers() throws Exception {
        AppCompatActivity main = main();
        main.findViewById(R.id.categories).performClick();
        // Three wallpapers give only two categories because Nature, carried by two of them, is
        // listed once.
        GridView categories = grid(shown(main).getView(), R.id.grid_view, 2);
        assertEquals(Arrays.asList("Nature", "Urban"), visibleTexts(categories));
        ImageView cover = categories.getChildAt(0).findViewById(R.id.grid_image);
        assertTrue(waitFor(() -> cover.getDrawable() != null));
        Intent open = tap(categories, 0);
        assertEquals("Nature", open.getStringExtra("categoryName"));

        // The category intent is handed to CategoryOpen as the device would. Its grid holds only
        // Nature's Sky and Forest, so position 1 is Forest, not City.
        Activity category = Robolectric.buildActivity(CategoryOpen.class, open).setup().get();
        GridView wallpapers = grid(category.getWindow().getDecorView(), R.id.grid_view, 2);
        assertEquals(Arrays.asList("Sky", "Forest"), visibleTexts(wallpapers));
        Intent wallpaper = tap(wallpapers, 1);
        assertEquals(Wallpaper.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals("Forest", wallpaper.getStringExtra("name"));
    }

    @Test
    public void aMalformedFeedShowsTheConnectionToast() throws Exception {
        // A feed with an empty items array and none of the expected data. Every screen that reads
        // it shows the connection toast.
        StubHttpsServer.OVERRIDES.put("wallpapers.example/GU/05/DT.json", "{\"items\":[]}".getBytes(StandardCharsets.UTF_8));
        AppCompatActivity main = main();
        main.findViewById(R.id.categories).performClick();
        // Explore, made twice at start, and Categories each fetch the feed; waiting for all three
        // answers leaves none to land in the next test.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 3));
        // All three toasts carry the same text, so the latest one is checked.
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesShowTheSavedOnesOrTheEmptyLayout() throws Exception {
        AppCompatActivity main = main();
        main.findViewById(R.id.favorites).performClick();
        // With nothing saved, the fragment's root view is itself the TextView holding the empty
        // message.
        View empty = shown(main).getView();
        assertEquals(main.getString(R.string.no_favourites), ((TextView) empty).getText().toString());

        new Favourites(main).addToFavourites(SKY, "Sky");
        new Favourites(main).addToFavourites("https://wallpapers.example/img/city.png", "City");
        // Switching to Explore and back builds a new favourites fragment, which reads the two
        // saved entries in the order they were added.
        main.findViewById(R.id.explore).performClick();
        main.findViewById(R.id.favorites).performClick();
        assertEquals(Arrays.asList("Sky", "City"), visibleTexts(grid(shown(main).getView(), R.id.fav_grid, 2)));

        // A rotation builds the screen and the fragment it shows anew.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        // Each chip is chosen and the activity recreated with that fragment in place, so restoring
        // any of the three must succeed. Favourites is then chosen again to show the same two
        // entries.
        for (int chip : new int[] {R.id.explore, R.id.categories, R.id.favorites}) {
            turned.get().findViewById(chip).performClick();
            shown(turned.get());
            turned.recreate();
        }
        main = turned.get();
        main.findViewById(R.id.favorites).performClick();
        assertEquals(Arrays.asList("Sky", "City"), visibleTexts(grid(shown(main).getView(), R.id.fav_grid, 2)));
    }

    @Test
    public void aFavouriteOpensAfterTheInterstitial() throws Exception {
        IronSource.testFill = true; // "wall inter 1" is ironsource in the stub config
        AppCompatActivity main = main();
        new Favourites(main).addToFavourites(SKY, "Sky");
        main.findViewById(R.id.favorites).performClick();
        GridView grid = grid(shown(main).getView(), R.id.fav_grid, 1);
        assertNull(tap(grid, 0)); // the ad is showing
        // follow waits until the ad closes and the wallpaper screen is started. It builds that
        // screen from the intent so its url extra can be checked.
        Activity wallpaper = follow(main);
        assertEquals(Wallpaper.class, wallpaper.getClass());
        assertEquals(SKY, wallpaper.getIntent().getStringExtra("url"));
    }
}
