package com.miririx.ffdiamondfreegain.Fragments;

import android.app.Activity;
import android.content.Intent;

import com.miririx.ffdiamondfreegain.Activities.CategoryOpen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each category of the feed at Splash.Url once, in feed order, with its first wallpaper as cover.
 * Tapping one opens CategoryOpen with its "categoryName".
 */
public class Categories extends Explore {

    public Categories(Activity activity) {
        super(activity);
    }

    public Categories() {
    }

    @Override
    void add(JSONObject item) throws JSONException {
        if (!names.contains(item.getString("category"))) {
            names.add(item.getString("category"));
            urls.add(item.getString("wallpaperURL"));
        }
    }

    @Override
    void open(int position) {
        Intent intent = new Intent(activity, CategoryOpen.class);
        intent.putExtra("categoryName", names.get(position));
        startActivity(intent);
    }
}
