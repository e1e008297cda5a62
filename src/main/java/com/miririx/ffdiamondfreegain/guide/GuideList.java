/*
 * Activity that fetches a list of guide entries as JSON from a remote endpoint and shows them in a
 * one-column grid, with banner, interstitial and rewarded ads around it. onCreate reads which
 * networks to use from SharedPrefData, starts the ad loads and then requests the list. Tapping an
 * unlocked entry shows an interstitial and then opens PageContent. Tapping a locked entry opens a
 * dialog offering a rewarded ad, and completing that ad unlocks the entry both in the list and, by
 * its id, in SharedPrefData. rewardedAds.rewardedState is set to 0 on reward and to 2 on failure.
 * It is passed on to PageContent, and a value of 2 on return triggers a rewarded reload.
 */
package com.miririx.ffdiamondfreegain.guide;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miririx.ffdiamondfreegain.Adapters.AdapterGrid;
import com.miririx.ffdiamondfreegain.Config;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.BannerAds;
import com.miririx.ffdiamondfreegain.adsManager.InterstitialAds;
import com.miririx.ffdiamondfreegain.adsManager.RewardedAds;
import com.miririx.ffdiamondfreegain.utils.ConnectionManager;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideList extends AppCompatActivity {
    RecyclerView recyclerGrid;
    AdapterGrid adapter;
    /**
     * images, titles, IDs and lockedItems are parallel lists indexed by adapter position; each
     * JSON entry appends exactly one value to each list.
     */
    ArrayList<String> images, titles;
    ArrayList<Integer> IDs;
    ArrayList<Boolean> lockedItems;
    SharedPrefData sharedPrefData;
    private Dialog rewardedDialog;

    private InterstitialAds interstitialAds;
    /**
     * Ad network names read from preferences; destroyBanner and onDestroy compare banner with
     * "ironsource" and "facebook".
     */
    private String inter, banner;

    private RewardedAds rewardedAds;
    private BannerAds bannerAds;

    ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_list);
        sharedPrefData = new SharedPrefData(this);
        inter    = sharedPrefData.LoadString("inter 3");
        banner   = sharedPrefData.LoadString("banner 3");

        // The ad loads start before the list request and run independently of it.
        loadBanner();
        loadInter();
        loadRewarded();

        images = new ArrayList<>();
        titles = new ArrayList<>();
        lockedItems = new ArrayList<>();
        IDs = new ArrayList<>();
        img_back = findViewById(R.id.back_img);
        recyclerGrid = findViewById(R.id.rec_layout);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getFromserver();
    }

    private void getFromserver (){
        RequestQueue queue         = Volley.newRequestQueue(GuideList.this);
        JsonObjectRequest request  = new JsonObjectRequest(Request.Method.GET, "https://guides.example/GU/05/DT.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Expects the response shape controleData.list_content as an array of objects
                    // with image, title, id and isLocked.
                    JSONArray jsonArray = response.getJSONObject("controleData").getJSONArray("list_content");

                    // A missing key throws JSONException and stops the loop. The entries added
                    // before it stay in the lists, but no adapter is attached.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        images.add(jsonArray.getJSONObject(i).getString("image"));
                        titles.add(jsonArray.getJSONObject(i).getString("title"));

                        IDs.add(jsonArray.getJSONObject(i).getInt("id"));

                        // The server's isLocked value is used only while getLocked is true for the
                        // id; otherwise the entry is unlocked. For example, an entry with isLocked
                        // true whose id was saved as unlocked shows as unlocked.
                        if (sharedPrefData.getLocked(IDs.get(i))){
                            lockedItems.add(jsonArray.getJSONObject(i).getBoolean("isLocked"));
                        }else {
                            lockedItems.add(false);
                        }
                    }

                    // A span count of 1 gives a single column.
                    GridLayoutManager layoutManager = new GridLayoutManager(GuideList.this, 1);
                    recyclerGrid.setLayoutManager(layoutManager);
                    adapter = new AdapterGrid(GuideList.this, images, titles, lockedItems, IDs);
                    adapter.notifyDataSetChanged();
                    recyclerGrid.setAdapter(adapter);
                    adapter.setClickListener((view, position) -> {

                        // Locked entries go to the rewarded dialog and unlocked entries go to the
                        // interstitial and then navigation.
                        if (lockedItems.get(position)) {
                            rewardedDialog(position);
                        } else {
                            showInter(position);
                        }
                    });

                } catch (JSONException js) {
                    js.printStackTrace();
                    Log.d("getList", "error" + js.getMessage());
                    // JSON parse errors are reported to the user as a connection problem.
                    Toast.makeText(GuideList.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("getList", "error" + error.getMessage());
                // Network or HTTP errors from Volley show a separate "server not found" toast.
                Toast.makeText(GuideList.this, "server not found", Toast.LENGTH_SHORT).show();
            }
        });

        queue.add(request);
    }

    private void rewardedDialog(int position) {
        rewardedDialog = new Dialog(this);
        rewardedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so only the close button, a reward or an ad close
        // dismisses it.
        rewardedDialog.setCancelable(false);
        rewardedDialog.setContentView(R.layout.rewarded_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width, height and gravity change.
        layoutParams.copyFrom(rewardedDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        rewardedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardedDialog.getWindow().setAttributes(layoutParams);

        rewardedDialog.show();

        TextView textRewarded = rewardedDialog.findViewById(R.id.rewardedTitle);
        ProgressBar loadingBtn = rewardedDialog.findViewById(R.id.loadingRewarded);
        Button btnRewarded = rewardedDialog.findViewById(R.id.watchAdButton);
        View btnClose = rewardedDialog.findViewById(R.id.closeRewarded);

        // The close button restores the watch button before dismissing, so the dialog starts in
        // its initial state if shown again.
        btnClose.setOnClickListener(v -> {
            btnRewarded.setVisibility(View.VISIBLE);
            rewardedDialog.dismiss();
        });

        //======= dismiss listener =========
        rewardedDialog.setOnDismissListener(dialog -> btnRewarded.setVisibility(View.VISIBLE));

        // Hides the button and shows the spinner, then calls showRewarded after 2000 ms.
        btnRewarded.setOnClickListener(v -> {
            btnRewarded.setVisibility(View.GONE);
            loadingBtn.setVisibility(View.VISIBLE);
            ///////////////////// show Rewarded ================
            new Handler().postDelayed(() -> {
                showRewarded(btnRewarded, textRewarded, position);
                loadingBtn.setVisibility(View.GONE);
            }, 2000);
        });
        rewardedDialog.show();
    }

    private void showRewarded(Button btnRewarded, TextView textRewarded, int position) {
        // Each call installs a new listener that replaces the previous one, so the callbacks
        // always refer to this dialog's views and position.
        rewardedAds.setRewardedListener(new RewardedAds.RewardedListener() {
            @Override
            public void onRewardedCompleted() {
                rewardedAds.loadRewarded();
                rewardedDialog.dismiss();
                // Inserting false at position and then removing the shifted old value replaces one
                // element in place. For example, [true,true,false] at position 1 becomes
                // [true,false,true,false] and then [true,false,false].
                lockedItems.add(position, false);
                lockedItems.remove(position + 1);
                adapter.notifyItemChanged(position);

                rewardedAds.rewardedState = 0;
                // Saving the unlocked state by id keeps the entry unlocked on the next fetch,
                // because of the getLocked check in getFromserver.
                sharedPrefData.setLocked(IDs.get(position), false);
            }

            @Override
            public void onRewardedFailed() {
                btnRewarded.setVisibility(View.GONE);
                textRewarded.setText(getString(R.string.ad_is_not_available));
                // A state of 2 makes onActivityResult reload the rewarded ad after returning from
                // PageContent.
                rewardedAds.rewardedState = 2;
            }

            @Override
            public void onAdClosed() {
                rewardedDialog.dismiss();
            }
        });

        // After one second, if rewardedState is still 1, the dialog swaps the button for the "not
        // available" text.
        new Handler().postDelayed(() -> {
            if (rewardedAds.rewardedState == 1) {
                btnRewarded.setVisibility(View.GONE);
                textRewarded.setText(getString(R.string.ad_is_not_available));
            }
        }, 1000);

        rewardedAds.showRewarded();
    }

    private void showInter(int position) {
        ConnectionManager manager = new ConnectionManager(GuideList.this);
        // Without a network the dialog is shown instead and nothing navigates.
        if (manager.isNetworkAvailable()) {
            // Navigation happens only from the interstitial listener callback, not directly after
            // showInterstitial returns.
            interstitialAds.setOnInterListener(() -> {
                navigate(position);
            });
            interstitialAds.showInterstitial(inter);
        } else {
            manager.showNoInternetDialog();
        }
    }

    private void navigate(int paragraph_position) {
        Intent intent = new Intent(GuideList.this, PageContent.class);
        // Stores the entry's image value under the "url" key, along with its position in Config,
        // for the next screen to read.
        sharedPrefData.SaveString("url", images.get(paragraph_position));

        Config.paragraph_position = paragraph_position;
        intent.putExtra("result", rewardedAds.rewardedState);
        Log.d("tag_result", "go: " + rewardedAds.rewardedState);
        // Request code 2 is the one onActivityResult checks for.
        startActivityForResult(intent, 2);

        destroyBanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("tag_result", "back: " + requestCode + " started: " + rewardedAds.rewardedState);
        if (requestCode == 2) {
            Log.d("tag_result", "receive back = " + rewardedAds.rewardedState);
            // Only a state of 2, set by onRewardedFailed, starts a new rewarded load on return.
            if (rewardedAds.rewardedState == 2) {
                rewardedAds.loadRewarded();
                Log.d("tag_result", "rewardedAds.rewardedState = 2");
            }
        }
    }

    private void loadInter(){
        interstitialAds = new InterstitialAds(GuideList.this, GuideList.this);
        interstitialAds.loadInter(inter);
    }

    private void loadRewarded(){
        rewardedAds = new RewardedAds(GuideList.this, GuideList.this);
        rewardedAds.loadRewarded();
    }

    private void loadBanner(){
        bannerAds = new BannerAds(this, GuideList.this);
        bannerAds.loadBanner(banner);
    }

    private void destroyBanner(){
        // Only IronSource banners are destroyed here; Facebook banners are destroyed in onDestroy.
        if (banner.equals("ironsource")){
            bannerAds.ironSourceAds.destroyIronSource();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner.equals("facebook")) {
            bannerAds.facebookAds.destroyFacebook();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the IronSource banner is destroyed while the activity
        // is finishing.
        destroyBanner();
    }
}
