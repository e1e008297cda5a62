/*
 * Waiting screen between FirstActivity and GuideList that loads a banner, an interstitial and a
 * native ad chosen by the keys "banner 2", "inter 2" and "native 2", then reveals the play button
 * after a fixed delay. Tapping play checks connectivity first; with a network it registers a
 * callback on the interstitial and then shows it, and the callback opens GuideList and finishes
 * this screen. Back always returns to a new FirstActivity.
 */
package com.miririx.ffdiamondfreegain.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.miririx.ffdiamondfreegain.Activities.FirstActivity;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.BannerAds;
import com.miririx.ffdiamondfreegain.adsManager.InterstitialAds;
import com.miririx.ffdiamondfreegain.adsManager.NativeAds;
import com.miririx.ffdiamondfreegain.utils.ConnectionManager;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

public class SecondActivity extends AppCompatActivity {

    private InterstitialAds interstitialAds;
    private BannerAds bannerAds;
    private String _native;
    /**
     * Empty strings when the keys were never saved; banner also picks which cleanup runs in
     * destroyBanner and onDestroy.
     */
    private String inter,banner;
    CardView play;
    ProgressBar progressBar;
    SharedPrefData sharedPrefData;
    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);


        sharedPrefData = new SharedPrefData(this);
        inter = sharedPrefData.LoadString("inter 2");
        banner = sharedPrefData.LoadString("banner 2");
        _native = sharedPrefData.LoadString("native 2");

        loadBanner();
        loadInter();
        loadNative();

        progressBar = findViewById(R.id.progress);
        play = findViewById(R.id.play_btn);
        img_back = findViewById(R.id.back_img);

        // Waits 3500 ms with the progress bar showing, then runs runnable to swap it for the play
        // button.
        new Handler().postDelayed(runnable,3500);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionManager cm = new ConnectionManager(SecondActivity.this);
                if (cm.isNetworkAvailable()) {

                    // The callback is set before showInterstitial so it is already in place when
                    // the interstitial reports that it is done; what triggers it is up to
                    // InterstitialAds.
                    interstitialAds.setOnInterListener(() -> {


                        Intent intent = new Intent(SecondActivity.this, GuideList.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);

                        // Releases an ironsource banner before finishing; a facebook banner is
                        // released in onDestroy.
                        destroyBanner();
                        finish();
                    });

                    interstitialAds.showInterstitial(inter);


                } else {
                    // Nothing is shown or opened; the user must tap play again once connected.
                    cm.showNoInternetDialog();
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and then FirstActivity is started
        // fresh.
        super.onBackPressed();
        Intent intent = new Intent(this,FirstActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadNative() {
        NativeAds nativeAds = new NativeAds(this,this);
        nativeAds.loadNative(_native);
    }

    private void loadInter() {
        interstitialAds = new InterstitialAds(this,this);
        interstitialAds.loadInter(inter);
    }

    private void loadBanner() {
        bannerAds = new BannerAds(this,this);
        bannerAds.loadBanner(banner);
    }

    private void destroyBanner() {
        if(banner.equals("ironsource")){
            bannerAds.ironSourceAds.destroyIronSource();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(banner.equals("facebook")){
            bannerAds.facebookAds.destroyFacebook();
        }

    }

    /**
     * Any exception thrown while changing visibility is caught and dropped, so a late run cannot
     * crash the app.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                progressBar.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
            }catch (Exception e){}

        }
    };
}
