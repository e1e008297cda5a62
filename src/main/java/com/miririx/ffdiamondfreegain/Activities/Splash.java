/*
 * Starts the app: it initializes Facebook's Audience Network, then hands control to GetLoadAds,
 * whose onDone callback opens FirstActivity.
 */
package com.miririx.ffdiamondfreegain.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.utils.ActionListener;
import com.miririx.ffdiamondfreegain.utils.GetLoadAds;
import com.facebook.ads.AudienceNetworkAds;

@SuppressLint({"CustomSplashScreen", "SetTextI18n"})
public class Splash extends AppCompatActivity {

    // Preference keys for ad provider names; FirstActivity reads inter 1 and banner 1 and
    // MainActivity reads wall banner, so the strings must match exactly, spaces included.
    public static final String banner1 = "banner 1";
    public static final String inter1 = "inter 1";
    public static final String wall_banner = "wall banner";
    public static final String wall_inter1 = "wall inter 1";
    public static final String banner2 = "banner 2";
    public static final String inter2 = "inter 2";
    public static final String inter3 = "inter 3";
    // Same address that CategoryOpen fetches its wallpaper list from.
    public static final String Url = "https://wallpapers.example/GU/05/DT.json";

    public static final String banner3 = "banner 3";
    public static final String native2 = "native 2";
    public static final String banner4 = "banner 4";
    public static final String wall_inter2 = "wall inter 2";

    public static final String native4 = "native 4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs before GetLoadAds starts, so the SDK is initialized before any later ad loading.
        AudienceNetworkAds.initialize(getApplicationContext());


        // Initializer
        new GetLoadAds(this, new ActionListener() {
            @Override
            public void onDone() {
                startActivity(new Intent(Splash.this, FirstActivity.class));
            }
        });
    }

}
