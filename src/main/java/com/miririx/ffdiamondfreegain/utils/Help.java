package com.miririx.ffdiamondfreegain.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Share, rate and more-apps actions of the home screen. The context must be able to start
 * activities, so FirstActivity passes itself.
 */
public class Help {
    private final Context context;

    public Help(Context context) {
        this.context = context;
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public void Share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public void Rate() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
    }

    /**
     * Opens the "moreApp" link that GetLoadAds stored from the remote config.
     */
    public void MoreApp() {
        String link = new SharedPrefData(context).LoadString("moreApp");
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
