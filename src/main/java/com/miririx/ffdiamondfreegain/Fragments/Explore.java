/*
 * Fetches the wallpaper feed with Volley when the view is created and passes each item to add,
 * then sets a MainAdapter over names and urls. A tap on a cell calls open with its position. add
 * and open are the hooks a subclass overrides to group or route items differently, while the fetch
 * and parsing stay here.
 */
package com.miririx.ffdiamondfreegain.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miririx.ffdiamondfreegain.Activities.Splash;
import com.miririx.ffdiamondfreegain.Activities.Wallpaper;
import com.miririx.ffdiamondfreegain.Adapters.MainAdapter;
import com.miririx.ffdiamondfreegain.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of every wallpaper in the feed at Splash.Url. Tapping one opens the Wallpaper activity.
 * Expects {"WallpaperDB":{"items":[...]}}; a malformed feed or no answer shows the connection
 * toast.
 */
public class Explore extends Fragment {

    /**
     * Set by the one-argument constructor, then replaced in onCreateView so both constructors end
     * with a usable activity.
     */
    Activity activity;
    GridView gridView;
    // position indexes both lists, which add fills together.
    ArrayList<String> names = new ArrayList<>(), urls = new ArrayList<>();

    public Explore(Activity activity) {
        this.activity = activity;
    }

    /** The system rebuilds the fragment through this constructor after a rotation. */
    public Explore() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        // requireActivity throws if the fragment is not attached, but onCreateView runs only while
        // it is.
        activity = requireActivity();
        gridView = view.findViewById(R.id.grid_view);
        // The listener is set before any data arrives, and a tap can only happen once the adapter
        // is set after parsing.
        gridView.setOnItemClickListener((parent, v, position, id) -> open(position));
        // Volley delivers the response and the error on the main thread, so the views are touched
        // directly in both callbacks.
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(Request.Method.GET, Splash.Url, null, response -> {
            try {
                // A missing "WallpaperDB" or "items" key, or a bad item, throws JSONException and
                // ends in the toast. Items added before the failure stay in the lists, but no
                // adapter is set.
                JSONArray items = response.getJSONObject("WallpaperDB").getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    add(items.getJSONObject(i));
                }
                // The adapter is set once, after the whole loop, so the grid shows every item or
                // none.
                gridView.setAdapter(new MainAdapter(activity, names, urls));
            } catch (JSONException e) {
                Toast.makeText(activity, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(activity, "Please check your internet connection!", Toast.LENGTH_SHORT).show()));
        return view;
    }

    /**
     * For example, {"wallpaperName":"Sky","wallpaperURL":"u1"} appends "Sky" to names and "u1" to
     * urls at the same index.
     */
    void add(JSONObject item) throws JSONException {
        names.add(item.getString("wallpaperName"));
        urls.add(item.getString("wallpaperURL"));
    }

    /**
     * The position indexes both lists, as set by add.
     */
    void open(int position) {
        Intent intent = new Intent(activity, Wallpaper.class);
        intent.putExtra("url", urls.get(position));
        intent.putExtra("name", names.get(position));
        startActivity(intent);
    }
}
