/*
 * Shows the saved favourite wallpapers in a grid and opens one full-screen after an interstitial
 * ad. onCreateView inflates the layout, reads the ad network key from saved settings and preloads
 * an interstitial. It then returns the empty layout when the count is zero, or fills the name and
 * URL lists from Favourites and binds them to the grid through getTheWallpapers and updateTheUI.
 * onResume rebuilds the lists and the adapter, so favourites changed elsewhere show when the
 * fragment returns. A tap first checks the network, and the Wallpaper screen starts only from the
 * ad's dismiss callback.
 */
package com.miririx.ffdiamondfreegain.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.miririx.ffdiamondfreegain.Activities.Wallpaper;
import com.miririx.ffdiamondfreegain.Adapters.MainAdapter;
import com.miririx.ffdiamondfreegain.Models.Favourites;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.InterstitialAds;
import com.miririx.ffdiamondfreegain.utils.ConnectionManager;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {

    View view;
    ViewGroup contain;
    Context context;
    /**
     * wallpaperName and wallpaperURL are parallel lists: the entry at index i in one belongs with
     * index i in the other, and the tapped grid position is used as that index.
     */
    ArrayList<String> wallpaperName;
    ArrayList<String> wallpaperURL;
    GridView gridView;
    MainAdapter mainAdapter;
    private InterstitialAds interstitialAds;
    /**
     * Ad network key read from saved settings under "wall inter 1"; the same value picks both the
     * load path and the show path in InterstitialAds.
     */
    private String inter;
    String [] favName;
    String [] favURL;
    SharedPrefData sharedPrefData;
    Activity activity;

    public FavouritesFragment(Activity activity){
        this.activity = activity;
    }

    /**
     * The system rebuilds the fragment through this constructor; onCreateView then takes the
     * activity it is attached to.
     */
    public FavouritesFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_favourites, container, false);
        activity = requireActivity();

        context = view.getContext();

        sharedPrefData = new SharedPrefData(context);

        inter = sharedPrefData.LoadString("wall inter 1");

        // Runs after inter is read, because it passes that key on to start the preload.
        loadInter();

        wallpaperName = new ArrayList<>();
        wallpaperURL = new ArrayList<>();

        contain = container;
        Favourites favourites = new Favourites(context);

        // With no favourites the empty layout is returned instead, so the grid is never bound.
        if (favourites.getFavouritesSize()==0){
            view =inflater.inflate( R.layout.empty,  container, false);
            return view;
        }

        try {
            getTheWallpapers();
        } catch (Exception e) {
            e.printStackTrace();
            view = inflater.inflate(R.layout.errorlayout, container, false);
            return view;
        }

        return view;
    }

    private void getTheWallpapers() {
            Favourites favourites = new Favourites(context);

            favName = favourites.favouritesNameArray();
            favURL = favourites.favouritesURLArray();
            int size = favourites.getFavouritesSize();
            Log.d("hello",size+favName[0]+favURL[0]);

            // Relies on the stored count not exceeding the number of split entries; otherwise an
            // ArrayIndexOutOfBoundsException reaches the caller's catch.
            int i=0;
            while( i<size){
                wallpaperName.add(favName[i]);
                wallpaperURL.add(favURL[i]);
                i++;
            }
            updateTheUI();
    }

    private void updateTheUI() {

        gridView = view.findViewById(R.id.fav_grid);

        mainAdapter = new MainAdapter(view.getContext(),wallpaperName,wallpaperURL);
        mainAdapter.notifyDataSetChanged();
        gridView.setAdapter(mainAdapter);
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {

            ConnectionManager connectionManager = new ConnectionManager(context);

            if (connectionManager.isNetworkAvailable()){

                // The listener is set before showing, since the show path may call
                // onInterDismissed at once when no ad is ready or the key is unknown.
                interstitialAds.setOnInterListener(() -> {

                    Intent intent = new Intent(context,Wallpaper.class);
                    intent.putExtra("url",wallpaperURL.get(i));
                    intent.putExtra("name",wallpaperName.get(i));
                    startActivity(intent);

                });
                interstitialAds.showInterstitial(inter);
            }
            else connectionManager.showNoInternetDialog();
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fresh lists first, or getTheWallpapers would append to the old entries and list each
        // favourite twice.
        wallpaperName = new ArrayList<>();
        wallpaperURL = new ArrayList<>();
        try {
            getTheWallpapers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInter() {

        interstitialAds = new InterstitialAds(context,activity);
        interstitialAds.loadInter(inter);
    }

}
