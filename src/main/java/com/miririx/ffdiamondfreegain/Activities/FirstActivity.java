/*
 * Acts as the home menu reached from the splash screen: it loads an interstitial and a banner for
 * the ad providers named in shared preferences, then wires buttons for the guide, wallpapers,
 * sharing, rating, more apps and a privacy link. The guide and wallpaper buttons first check
 * connectivity, then register a callback that starts the next screen and tears down an ironSource
 * banner, and then show the interstitial. Back presses follow a two-press exit, and onDestroy
 * releases a Facebook banner.
 */
package com.miririx.ffdiamondfreegain.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.miririx.ffdiamondfreegain.Config;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.BannerAds;
import com.miririx.ffdiamondfreegain.adsManager.InterstitialAds;
import com.miririx.ffdiamondfreegain.guide.SecondActivity;
import com.miririx.ffdiamondfreegain.utils.ConnectionManager;
import com.miririx.ffdiamondfreegain.utils.Help;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

public class FirstActivity extends AppCompatActivity {

    CardView share, rate, more, privacy, btn_guide , btn_wall;
    Help help;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    ImageView back_img;
    SharedPrefData sharedPrefData;

    private InterstitialAds interstitialAds;
    private BannerAds bannerAds;
    private String inter, banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        help = new Help(FirstActivity.this);

        sharedPrefData = new SharedPrefData(this);
        // Both strings name an ad provider; destroyBanner and onDestroy call equals on banner, so
        // it must be non-null by then.
        inter = sharedPrefData.LoadString("inter 1");
        banner = sharedPrefData.LoadString("banner 1");

        // loadInter must run before any click handler can fire, since the guide and wallpaper
        // handlers call methods on interstitialAds.
        loadInter();
        loadBanner();

        back_img = findViewById(R.id.back_img);
        back_img.setVisibility(View.GONE);
        share = findViewById(R.id.btn_share);
        rate = findViewById(R.id.btn_Rate);
        more = findViewById(R.id.btn_more);
        privacy = findViewById(R.id.btn_privacy);
        btn_guide = findViewById(R.id.btn_guide);
        btn_wall = findViewById(R.id.btn_wall);

        // The guide and wallpaper buttons stay visible only when their stored flags are true.
        if (!sharedPrefData.LoadBoolean("guide_btn")) {
            btn_guide.setVisibility(View.GONE);
        }

        if (!sharedPrefData.LoadBoolean("wall_btn")) {
            btn_wall.setVisibility(View.GONE);
        }

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAffinity(FirstActivity.this);
            }
        });

        btn_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionManager connectionManager = new ConnectionManager(FirstActivity.this);
                if (connectionManager.isNetworkAvailable()) {
                    // The listener is registered before showInterstitial so that the navigation
                    // step is in place when the ad code calls it; the next screen starts only
                    // through this callback.
                    interstitialAds.setOnInterListener(() -> {
                        startActivity(new Intent(FirstActivity.this, SecondActivity.class));
                        destroyBanner();
                    });
                    interstitialAds.showInterstitial(inter);
                } else {
                    connectionManager.showNoInternetDialog();
                }
            }
        });

        btn_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager = new ConnectionManager(FirstActivity.this);
                if (connectionManager.isNetworkAvailable()) {
                    interstitialAds.setOnInterListener(() -> {
                        startActivity(new Intent(FirstActivity.this, MainActivity.class));
                        destroyBanner();
                    });
                    interstitialAds.showInterstitial(inter);
                } else {
                    connectionManager.showNoInternetDialog();
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help.Share();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help.Rate();
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help.MoreApp();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The link comes from preferences; any failure, such as a value no app can
                    // open, shows a short error toast instead of crashing.
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPrefData.LoadString("privacy_link")));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(FirstActivity.this, "error", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            ActivityCompat.finishAffinity(FirstActivity.this);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "press back again to exit!", Toast.LENGTH_SHORT).show();
        // Example: back at 0 s shows the toast; back again at 1.5 s exits; if the second press
        // comes at 2.5 s, the flag has been reset and the toast shows again.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private void loadInter(){
        interstitialAds = new InterstitialAds(this, this);
        interstitialAds.loadInter(inter);
    }

    private void loadBanner(){
        bannerAds = new BannerAds(this, this);
        bannerAds.loadBanner(banner);
    }

    /**
     * Only an ironSource banner is torn down before leaving; a Facebook banner is released in
     * onDestroy instead.
     */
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
}
