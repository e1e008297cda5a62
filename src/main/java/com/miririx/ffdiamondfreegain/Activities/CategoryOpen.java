/*
 * Shows the wallpapers of one category in a grid. onCreate reads the category name from the
 * launching intent, then getWallpapers fetches one JSON document with Volley and keeps only the
 * items whose category matches, filling two parallel lists of names and URLs. updateUI binds those
 * lists to the grid and opens the Wallpaper screen for a tapped cell, passing its URL and name.
 * The toolbar menu either closes the whole task or opens the app's Play Store page.
 */
package com.miririx.ffdiamondfreegain.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miririx.ffdiamondfreegain.Adapters.MainAdapter;
import com.miririx.ffdiamondfreegain.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryOpen extends AppCompatActivity {
    GridView gridView;
    /**
     * Parallel lists: index i in wallpaperName and wallpaperURL describes the same item, which the
     * grid click handler relies on when it reads both at the tapped position.
     */
    public ArrayList<String> wallpaperName, wallpaperURL;
    public static final String TAG = "Logging Data";
    MaterialToolbar toolbar;
    String categoryName;

    String url = "https://wallpapers.example/GU/05/DT.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_open);
        toolbar = findViewById(R.id.my_toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.exit){
                    finishAffinity();
                }else {
                    // Any menu item other than exit opens the Play Store details page built from
                    // this app's own package name.
                    String appPackageName = getPackageName();
                    String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });
        // Must be read before getWallpapers runs, since the response filter compares each item's
        // category with it; a missing extra leaves it null, and then no item matches.
        categoryName = getIntent().getStringExtra("categoryName");

        // The lists are created before the request is queued because the response callback appends
        // to them.
        wallpaperName = new ArrayList<>();
        wallpaperURL = new ArrayList<>();

        getWallpapers();

    }

    private void getWallpapers() {
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects the items array under a top-level WallpaperDB object; a missing key
                    // or field throws JSONException and ends in the catch block with a toast.
                    JSONArray jsonArray = response.getJSONObject("WallpaperDB").getJSONArray("items");
                    //getting data from json array
                    for(int i=0; i<jsonArray.length(); i++) {
                        if(jsonArray.getJSONObject(i).getString("category").equals(categoryName)) {
                            wallpaperName.add(jsonArray.getJSONObject(i).getString("wallpaperName"));
                            wallpaperURL.add(jsonArray.getJSONObject(i).getString("wallpaperURL"));
                            // updateUI runs after each match, so with three matching items the
                            // grid gets a new adapter three times, the last one holding all three;
                            // if nothing matches, the grid never gets an adapter and stays empty.
                            updateUI();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CategoryOpen.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("getAds", "error"+error.getMessage());
                Toast.makeText(CategoryOpen.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(objectRequest);
    }

    private void updateUI() {
        gridView = findViewById(R.id.grid_view);

        MainAdapter adapter = new MainAdapter(CategoryOpen.this, wallpaperName, wallpaperURL);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoryOpen.this, Wallpaper.class);
                intent.putExtra("url", wallpaperURL.get(position));
                intent.putExtra("name", wallpaperName.get(position));
                startActivity(intent);

            }
        });
    }
}
