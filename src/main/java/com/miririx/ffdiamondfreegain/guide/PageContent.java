/*
 * Shows one guide page: a header image loaded with Glide from a URL kept in preferences, and one
 * paragraph fetched as JSON with Volley, beside a banner ad and a native ad whose network names
 * come from the preference keys "banner 4" and "native 4". The int "result" that arrives in the
 * launch intent is held and handed back unchanged as the activity result when the user leaves by
 * back or by the back image. The progress bar is hidden only by Glide's callbacks, so it tracks
 * the image load and not the text request.
 */
package com.miririx.ffdiamondfreegain.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miririx.ffdiamondfreegain.Config;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.BannerAds;
import com.miririx.ffdiamondfreegain.adsManager.NativeAds;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageContent extends AppCompatActivity {

    private BannerAds bannerAds;


    /**
     * Network names read from preferences; banner also decides which network's cleanup runs in
     * destroyBanner and in onDestroy, and when the key was never saved it is the empty string, so
     * neither cleanup runs.
     */
    private String _native,banner;


    /**
     * Filled in server order, one entry per element of "list_content", so
     * Config.paragraph_position has to lie between 0 and size minus one.
     */
    ArrayList<String> list_paragraph1;

    TextView paragraph1;

    ImageView img_back;

    ProgressBar progressBar;

    /**
     * Stays 0 when the intent has no extras or no "result" key, since getInt defaults to 0.
     */
    int result;

    SharedPrefData sharedPrefData;

    ImageView img_details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_content);
        progressBar = findViewById(R.id.progress);

        sharedPrefData = new SharedPrefData(this);
        // These keys are written by GetLoadAds from the server config, and they must be read
        // before loadBanner and loadNative use them.
        banner = sharedPrefData.LoadString("banner 4");
        _native = sharedPrefData.LoadString("native 4");

        loadBanner();
        loadNative();

        list_paragraph1 = new ArrayList<>();


        img_back = findViewById(R.id.back_img);
        img_details = findViewById(R.id.img_details);
        paragraph1 = findViewById(R.id.text_paragraph);

        Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            result = bundle.getInt("result");
            Log.d("tag_result","receive "+result);
        }

        // Read from the same preference file; LoadString gives an empty string when the key was
        // never saved.
        String url = sharedPrefData.LoadString("url");

        Glide.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false leaves Glide's own failure handling in place; only the
                        // progress bar is changed here.
                        progressBar.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false lets Glide go on and set the drawable into img_details
                        // itself.
                        progressBar.setVisibility(View.GONE);

                        return false;
                    }
                })
                .into(img_details);

        // Started only after paragraph1 is bound, because the response writes straight into it.
        getFromserver();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });



    }

    private void getFromserver() {
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, "https://content.example/GU/05/DT.json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject object = null;
                        try {
                            // Every element must carry a "paragraph1" string; a missing
                            // "controleData", "list_content" or "paragraph1" throws JSONException,
                            // so the catch shows the toast and the text stays empty.
                            object = response.getJSONObject("controleData");

                            JSONArray jsonArray = object.getJSONArray("list_content");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                list_paragraph1.add(jsonArray.getJSONObject(i).getString("paragraph1"));
                            }



                            // The shared position picks one paragraph; if it lies outside the
                            // list, get throws IndexOutOfBoundsException, which this JSONException
                            // catch does not handle.
                            paragraph1.setText(list_paragraph1.get(Config.paragraph_position));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PageContent.this,"Please check your internet connection!", Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("getdata","error"+error.getMessage());
                // Network or HTTP failures end here; nothing is retried and the paragraph stays
                // empty.
                Toast.makeText(PageContent.this,"server not found", Toast.LENGTH_SHORT).show();

            }
        });

        queue.add(objectRequest);
    }

    private void loadNative() {
        NativeAds nativeAds = new NativeAds(this,this);
        nativeAds.loadNative(_native);
    }

    private void loadBanner() {
        bannerAds = new BannerAds(this,this);
        bannerAds.loadBanner(banner);
    }

    private void destroyBanner() {
        // Only an ironsource banner is torn down here, on back; a facebook banner is torn down in
        // onDestroy instead.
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

    @Override
    public void onBackPressed() {
        // Passes back the same "result" value that onCreate received. It is set before super
        // finishes the activity, as a result set after that is not delivered.
        Intent i = new Intent();
        i.putExtra("result",result);
        setResult(RESULT_OK, i);
        super.onBackPressed();

        // Runs after super.onBackPressed, so the result is already set and the ironsource banner
        // is released while the activity is finishing.
        destroyBanner();

        Log.d("tag_result","go back "+result);
        finish();
    }

}
