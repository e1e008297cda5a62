/*
 * Fetches a JSON config with Volley as soon as it is constructed, copies ad unit ids, per-screen
 * network choices, flags and links from its "controleData" object into SharedPrefData, then starts
 * AppLovin with MAX mediation and Unity Ads and calls the listener. The "banner 4" and "inter 2"
 * style keys it writes are the ones PageContent and SecondActivity read to choose an ad network.
 * On any failure the listener is not called and values saved earlier stay as they were.
 */
package com.miririx.ffdiamondfreegain.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoadAds  {

    Context mContext;

    SharedPrefData sharedPrefData;

    ActionListener Mylistener;
    /**
     * The request is started before Mylistener is assigned; Volley posts its response to the main
     * thread, so when this constructor runs on the main thread the listener is already set by the
     * time onResponse runs.
     */
    public GetLoadAds(Context context, ActionListener listener) {

        mContext = context;

        sharedPrefData = new SharedPrefData(mContext);
        getMyIdsFromServers();

        Mylistener = listener;

    }

    private void getMyIdsFromServers() {

        RequestQueue queue = Volley.newRequestQueue(mContext);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, "https://content.example/GU/05/DT.json", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject object = null;
                        // Every key below is required: the first missing or wrongly typed one
                        // throws JSONException, leaving the keys before it saved and the rest
                        // untouched, and skipping SDK start and onDone.
                        try {
                            object = response.getJSONObject("controleData");

                            //ads unity
                            sharedPrefData.SaveString("unity banner",object.getString("unity banner"));
                            // Each save commits on its own, so every key is written to disk one at
                            // a time on the calling thread.
                            sharedPrefData.SaveString("unity inter",object.getString("unity inter"));
                            sharedPrefData.SaveString("unity rewarded",object.getString("unity rewarded"));
                            sharedPrefData.SaveString("unity app id",object.getString("unity app id"));
                            sharedPrefData.SaveBoolean("is unity test mode",object.getBoolean("is unity test mode"));

                            //ads applovin
                            sharedPrefData.SaveString("applovin banner",object.getString("applovin banner"));
                            sharedPrefData.SaveString("applovin inter",object.getString("applovin inter"));
                            sharedPrefData.SaveString("applovin native",object.getString("applovin native"));
                            sharedPrefData.SaveString("applovin rewarded",object.getString("applovin rewarded"));

                            //ads facebook
                            sharedPrefData.SaveString("facebook banner",object.getString("facebook banner"));
                            sharedPrefData.SaveString("facebook inter",object.getString("facebook inter"));
                            sharedPrefData.SaveString("facebook native",object.getString("facebook native"));
                            sharedPrefData.SaveString("facebook rewarded",object.getString("facebook rewarded"));

                            //ads ironsource
                            sharedPrefData.SaveString("ironsource banner",object.getString("ironsource banner"));
                            sharedPrefData.SaveString("ironsource inter",object.getString("ironsource inter"));
                            sharedPrefData.SaveString("ironsource rewarded",object.getString("ironsource rewarded"));
                            sharedPrefData.SaveString("ironsource app key",object.getString("ironsource app key"));

                            //Ads Guide
                            sharedPrefData.SaveString("inter 1",object.getString("inter 1"));
                            sharedPrefData.SaveString("banner 1",object.getString("banner 1"));
                            sharedPrefData.SaveString("inter 2",object.getString("inter 2"));
                            sharedPrefData.SaveString("banner 2",object.getString("banner 2"));
                            sharedPrefData.SaveString("native 2",object.getString("native 2"));
                            sharedPrefData.SaveString("inter 3",object.getString("inter 3"));
                            sharedPrefData.SaveString("banner 3",object.getString("banner 3"));
                            sharedPrefData.SaveString("banner 4",object.getString("banner 4"));
                            sharedPrefData.SaveString("native 4",object.getString("native 4"));

                            //other
                            sharedPrefData.SaveString("rewarded",object.getString("rewarded"));
                            sharedPrefData.SaveString("wall inter 1",object.getString("wall inter 1"));
                            sharedPrefData.SaveString("wall banner",object.getString("wall banner"));
                            sharedPrefData.SaveString("wall inter 2",object.getString("wall inter 2"));
                            sharedPrefData.SaveBoolean("wall_btn",object.getBoolean("wall_btn"));
                            sharedPrefData.SaveBoolean("guide_btn",object.getBoolean("guide_btn"));
                            sharedPrefData.SaveString("privacy_link",object.getString("privacy_link"));
                            sharedPrefData.SaveString("moreApp",object.getString("moreApp"));

                            // Runs after the saves because it reads the Unity app id and test mode
                            // back from preferences.
                            initialseAds();
                            // A null listener is allowed; the settings are still saved and the
                            // SDKs still started.
                            if (Mylistener != null) {
                                Mylistener.onDone();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                            Log.d("getAds","error 1"+e.getMessage());

                            // Shown for malformed or incomplete config, not for network failure,
                            // which only logs.
                            Toast.makeText(mContext,"Please check your internet connection!", Toast.LENGTH_SHORT).show();
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error nothing is saved, no toast is shown and onDone is
                // never called, so a caller waiting on it is not told.
                Log.d("getAds","error "+error.getMessage());

            }
        });

        queue.add(objectRequest);

    }

    private void initialseAds(){
        // The mediation provider is set before initializeSdk; the empty lambda ignores the result
        // of initialisation.
        AppLovinSdk.getInstance( mContext ).setMediationProvider("max");
        AppLovinSdk.initializeSdk(mContext, configuration -> {});

        // Uses the values just saved; if "is unity test mode" were absent, LoadBoolean would give
        // false.
        UnityAds.initialize(mContext,sharedPrefData.LoadString("unity app id"),sharedPrefData.LoadBoolean("is unity test mode"));

    }

}
