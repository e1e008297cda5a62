/*
 * Hosts the wallpaper section: a chip navigation bar swaps the categories, explore and favourites
 * fragments into one container, with explore shown first. A banner for the provider stored under
 * the wall banner key is loaded on creation. The toolbar menu offers exit or the Play Store page.
 * Back returns to FirstActivity and releases an ironSource banner on the way, while a Facebook
 * banner is released in onDestroy.
 */
package com.miririx.ffdiamondfreegain.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.miririx.ffdiamondfreegain.Config;
import com.miririx.ffdiamondfreegain.Fragments.Categories;
import com.miririx.ffdiamondfreegain.Fragments.Explore;
import com.miririx.ffdiamondfreegain.Fragments.FavouritesFragment;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.BannerAds;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;
import com.google.android.material.appbar.MaterialToolbar;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

public class MainActivity extends AppCompatActivity {

    MaterialToolbar toolbar;
    ChipNavigationBar chipNavigationBar;
    SharedPrefData sharedPrefData;
    private BannerAds bannerAds;
    private String banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPrefData = new SharedPrefData(this);

        // banner must be non-null because destroyBanner and onDestroy call equals on it.
        banner = sharedPrefData.LoadString("wall banner");
        loadBanner();

        toolbar = findViewById(R.id.my_toolbar);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.exit){
                    finishAffinity();
                }else {
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent weblink = new Intent(Intent.ACTION_VIEW);
                    weblink.setData(Uri.parse(url));
                    startActivity(weblink);
                }
                return true;
            }
        });

        chipNavigationBar = findViewById(R.id.chip_nav);

        bottomMenu();

        // The explore fragment is added directly and its chip marked selected, so the first screen
        // matches the highlighted item.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Explore(this)).commit();

        chipNavigationBar.setItemSelected(R.id.explore, true);
    }

    private void bottomMenu() {
        chipNavigationBar.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Each selection builds a new fragment instance rather than reusing one, so a
                // fragment's state is rebuilt whenever its chip is picked again.
                Fragment fragment = null;
                // A new tab needs a case here that creates its fragment.
                switch (i) {
                    case R.id.categories:
                        fragment = new Categories(MainActivity.this);
                        break;
                    case R.id.explore:
                        fragment = new Explore(MainActivity.this);
                        break;
                    case R.id.favorites:
                        fragment = new FavouritesFragment(MainActivity.this);
                        break;
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            }
        });
    }

    private void loadBanner(){

        bannerAds = new BannerAds(this, this);
        bannerAds.loadBanner(banner);

    }

    private void destroyBanner(){
        if (banner.equals(Config.ironSource)){
            bannerAds.ironSourceAds.destroyIronSource();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner.equals(Config.facebook)){
            bannerAds.facebookAds.destroyFacebook();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier stack entry: it starts FirstActivity anew and
        // finishes this one.
        startActivity(new Intent(MainActivity.this, FirstActivity.class));
        destroyBanner();
        finish();
    }
}
