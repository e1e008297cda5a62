/*
 * Shows one wallpaper whose address and title arrive as the "url" and "name" intent extras, and
 * lets the user mark it as a favourite, download it, or apply it to the home screen, the lock
 * screen or both. Each of the three action buttons first checks the network, then sets a listener
 * on the shared InterstitialAds object and calls showInterstitial; the action itself runs only
 * from that listener's onInterDismissed callback. Applying opens SetWallpaperDialog, whose choice
 * returns through onPositiveButtonClicked. The chosen method then has Picasso load the url into
 * the wall_bottom view, and on success scales that bitmap to the screen size and hands it to
 * WallpaperManager. Tapping the image hides or shows the controls, and the int flag tracks which
 * state they are in.
 */
package com.miririx.ffdiamondfreegain.Activities;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miririx.ffdiamondfreegain.Models.Favourites;
import com.miririx.ffdiamondfreegain.R;
import com.miririx.ffdiamondfreegain.adsManager.InterstitialAds;
import com.miririx.ffdiamondfreegain.utils.ConnectionManager;
import com.miririx.ffdiamondfreegain.utils.SharedPrefData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class Wallpaper extends AppCompatActivity implements SetWallpaperDialog.SingleChoiceListener {

    /**
     * Picasso loads into this view, separate from the Glide-filled imageView, and the wallpaper
     * methods read its drawable back as the bitmap to apply.
     */
    private ImageView wallbottom;


    private  InterstitialAds interstitialAds;
    /**
     * Ad key read from the "wall inter 2" preference; both loadInter and every showInterstitial
     * call pass it.
     */
    private String inter;
    TextView wallname;
    private ImageView imageView, heart,shadowtop,shadowbottom,back;
    LinearLayout download,apply,makeFavourite;
    /**
     * flag is 0 while the controls are visible and 1 while hidden; hideToggle reads and flips it.
     */
    int flag=0,adcount;
    Favourites favourites;
    String url,name;
DisplayMetrics displayMetrics;
/**
 * Shared between the three start*Set methods and setBitmapSize, which reads originalBitmap and
 * writes scaledBitmap.
 */
Bitmap originalBitmap,scaledBitmap;
BitmapDrawable bitmapDrawable;
/**
 * width and height are written by getScreenWidthHeight; pos holds the last option chosen in the
 * apply dialog.
 */
int width,height,pos;

SharedPrefData sharedPrefData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        flag=0;
        adcount=0;
        sharedPrefData=new SharedPrefData(this);
       // This must come before loadInter, which passes inter to the ad loader.
       inter=sharedPrefData.LoadString("wall inter 2");

       loadInter();


        wallname = findViewById(R.id.wallname);
        imageView = findViewById(R.id.wall);
        heart = findViewById(R.id.heart);
        back = findViewById(R.id.back);
        download = findViewById(R.id.download);
        apply=findViewById(R.id.apply);
        shadowtop=findViewById(R.id.shadow_top);
        shadowbottom=findViewById(R.id.shadow_bottom);
        makeFavourite=findViewById(R.id.make_favourite);
        wallbottom = findViewById(R.id.wall_bottom);


        // url serves as the favourites key, the download source and the wallpaper source; name
        // feeds the title, the download file name and the favourites entry.
        url= getIntent().getStringExtra("url");
        name=getIntent().getStringExtra("name");


        wallname.setText(name);

        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        favourites=new Favourites(this);
        // Only the filled heart is set here; a wallpaper that isn't a favourite keeps whatever
        // image the layout gives the heart view.
        if(favourites.isFavourite(url)){
            heart.setImageResource(R.drawable.heart);
        }


        makeFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionManager connectionManager=new ConnectionManager(Wallpaper.this);
                if(connectionManager.isNetworkAvailable())
                {
                    // Each tap replaces the listener, so the action run on dismissal belongs to
                    // the most recent button pressed.
                    interstitialAds.setOnInterListener(new InterstitialAds.OnInterListener() {
                        @Override
                        public void onInterDismissed() {

                            addinFavourites();

                        }
                    });
                    interstitialAds.showInterstitial(inter);
                }
                else {
                    connectionManager.showNoInternetDialog();
                }




            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideToggle();

            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager=new ConnectionManager(Wallpaper.this);
                if(connectionManager.isNetworkAvailable())
                {
                    interstitialAds.setOnInterListener(new InterstitialAds.OnInterListener() {
                        @Override
                        public void onInterDismissed() {
                            // The catch turns any exception from building or queuing the download
                            // into a toast, for example the IllegalArgumentException that
                            // DownloadManager.Request throws for a URI that is not http or https.
                            try{
                                downloadWall(url);
                            }catch (Exception e){
                                Toast.makeText(Wallpaper.this, "try again", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });
                    interstitialAds.showInterstitial(inter);
                }
                else {
                    connectionManager.showNoInternetDialog();
                }


            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionManager connectionManager=new ConnectionManager(Wallpaper.this);
                if(connectionManager.isNetworkAvailable())
                {
                    interstitialAds.setOnInterListener(new InterstitialAds.OnInterListener() {
                        @Override
                        public void onInterDismissed() {
                            applyWall();

                        }
                    });
                    interstitialAds.showInterstitial(inter);
                }
                else {
                    connectionManager.showNoInternetDialog();
                }




            }
        });

    }

    private void applyWall() {

        // Setting the wallpaper happens later, in onPositiveButtonClicked, which the dialog calls
        // through the SingleChoiceListener this activity implements.
        SetWallpaperDialog setWallpaperDialog=new SetWallpaperDialog(0);
        setWallpaperDialog.show(getSupportFragmentManager(),"Apply Wall");

    }

    private void downloadWall(String link) {

        Toast.makeText(this, "Downloading Wallpaper", Toast.LENGTH_SHORT).show();
        Uri uri = Uri.parse(link);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Either Wi-Fi or mobile data may carry the download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(name+".jpg"); // Title for notification.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file lands under the public Downloads folder, for example name "Sunset" gives
        // Downloads/Wallreen/Sunset.jpg.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Wallreen/"+name+".jpg"); // Storage directory path
        request.setMimeType("*/*");
        downloadManager.enqueue(request); // This will start downloading

    }

    private void addinFavourites() {
        // The stored state decides the direction: a favourite is removed and the heart shows
        // hollow, and anything else is added and the heart shows filled.
        if(favourites.isFavourite(url)){
            favourites.removeFromFavourites(url,name);
            heart.setImageResource(R.drawable.hollowheart);
        }
        else {
            favourites.addToFavourites(url,name);
            heart.setImageResource(R.drawable.heart);
        }
    }

    private void hideToggle() {


        // Fades the controls, the back button's parent and the shadows to transparent over 300 ms
        // and disables them, so the hidden buttons stop reacting to taps. imageView itself stays
        // enabled, so a second tap on it takes the else branch.
        if(flag==0) {
            download.animate().alpha(0).setDuration(300);
            download.setEnabled(false);
            wallname.animate().alpha(0).setDuration(300);
            wallname.setEnabled(false);
            apply.animate().alpha(0).setDuration(300);
            apply.setEnabled(false);
            back.animate().alpha(0).setDuration(300);
            back.setEnabled(false);
            ((View) back.getParent()).animate().alpha(0).setDuration(300);
            makeFavourite.animate().alpha(0).setDuration(300);
            makeFavourite.setEnabled(false);
            shadowbottom.animate().alpha(0).setDuration(300);
            shadowbottom.setEnabled(false);
            shadowtop.animate().alpha(0).setDuration(300);
            shadowtop.setEnabled(false);
            flag = 1;
        }else {

            // Reverses the hide step: full opacity over 300 ms, controls enabled again, flag back
            // to 0.
            download.animate().alpha(1).setDuration(300);
            download.setEnabled(true);
            wallname.animate().alpha(1).setDuration(300);
            wallname.setEnabled(true);
            apply.animate().alpha(1).setDuration(300);
            apply.setEnabled(true);
            back.animate().alpha(1).setDuration(300);
            back.setEnabled(true);
            ((View) back.getParent()).animate().alpha(1).setDuration(300);
            makeFavourite.animate().alpha(1).setDuration(300);
            makeFavourite.setEnabled(true);
            shadowbottom.animate().alpha(1).setDuration(300);
            shadowbottom.setEnabled(true);
            shadowtop.animate().alpha(1).setDuration(300);
            shadowtop.setEnabled(true);
            flag = 0;

        }

    }




    @Override
    public void onPositiveButtonClicked(String[] list, int position, int type) {
        Toast.makeText(this, "Applying wallpaper...", Toast.LENGTH_LONG).show();
        this.pos=position;
        switch (position) {
            case 0: {
                makeHomescreenWallpaper(url);
            } break;
            case 1: {
                makeLockscreenWallpaper(url);
            } break;
            case 2: {
                makeHomeandLockWallpaper(url);
            } break;
        }
    }
    private void makeHomeandLockWallpaper(String link) {
        // The wallpaper is set only in onSuccess, after Picasso has placed the image in
        // wallbottom, so getDrawable then returns the loaded picture. A failed load only shows a
        // toast.
        Picasso.get().load(link).into(wallbottom, new Callback() {
            @Override
            public void onSuccess() {
                startHomeandLockWallpaperSet(link);
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getApplicationContext(), "Check your internet connection!" , Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void startHomeandLockWallpaperSet(String link) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The cast to BitmapDrawable relies on the drawable Picasso put in the view.
        bitmapDrawable = (BitmapDrawable) wallbottom.getDrawable();
        originalBitmap = bitmapDrawable.getBitmap();
        // The order matters: getScreenWidthHeight must fill width and height before setBitmapSize
        // reads them.
        getScreenWidthHeight();
        setBitmapSize();
        try {
            // The one-argument setBitmap targets the system wallpaper, and the four-argument
            // overload with FLAG_LOCK (API 24 and up) then sets the lock-screen wallpaper too.
            wallpaperManager.setBitmap(scaledBitmap);
            wallpaperManager.setBitmap(scaledBitmap, null, true,WallpaperManager.FLAG_LOCK);
            // Asks the launcher for a wallpaper the size of the screen, matching the scaled
            // bitmap.
            wallpaperManager.suggestDesiredDimensions(width, height);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
            // The early return keeps the success toast from showing after a failure.
            return;
        }
        Toast.makeText(this, "Homescreen and Lockscreen wallpaper set successfully.", Toast.LENGTH_SHORT).show();
    }
    private void makeHomescreenWallpaper(String link) {
        Picasso.get().load(link).into(wallbottom, new Callback() {
            @Override
            public void onSuccess() {
                startHomescreenWallpaperSet(link);
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getApplicationContext(), "Check your internet connection!" , Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void startHomescreenWallpaperSet(String link) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        bitmapDrawable = (BitmapDrawable) wallbottom.getDrawable();
        originalBitmap = bitmapDrawable.getBitmap();
        getScreenWidthHeight();
        setBitmapSize();
        try {
            // Here the size hint is sent before the bitmap, while the two lock-screen paths send
            // it after.
            wallpaperManager.suggestDesiredDimensions(width, height);
            wallpaperManager.setBitmap(scaledBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Homescreen wallpaper set successfully.", Toast.LENGTH_SHORT).show();
    }
    private void makeLockscreenWallpaper(String link) {
        Picasso.get().load(link).into(wallbottom, new Callback() {
            @Override
            public void onSuccess() {
                startLockscreenWallpaperSet();
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getApplicationContext(), "Check your internet connection!" , Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void startLockscreenWallpaperSet() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        bitmapDrawable = (BitmapDrawable) wallbottom.getDrawable();
        originalBitmap = bitmapDrawable.getBitmap();
        getScreenWidthHeight();
        setBitmapSize();
        try {
            // FLAG_LOCK alone changes only the lock-screen wallpaper; true marks it as one the
            // system may back up.
            wallpaperManager.setBitmap(scaledBitmap, null, true,WallpaperManager.FLAG_LOCK);
            wallpaperManager.suggestDesiredDimensions(width, height);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error! Unable to set Lockscreen wallpaper.", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Lockscreen wallpaper set successfully.", Toast.LENGTH_SHORT).show();
    }
    private void setBitmapSize() {
        // The bitmap is stretched to exactly the screen size, without keeping its aspect ratio or
        // filtering. For example, a 1000x1000 image on a 1080x2340 display becomes 1080x2340,
        // stretched more than twice as much vertically as horizontally.
        scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);
    }
    private void getScreenWidthHeight() {
        displayMetrics = new DisplayMetrics();
        // widthPixels and heightPixels here come from the default display's metrics, read on every
        // call so the current orientation is used.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();


    }


    private void loadInter(){
        // The activity is passed as both constructor arguments, and the ad loading starts at once
        // so an ad can be ready before the first button tap.
        interstitialAds=new InterstitialAds(this,this);

            interstitialAds.loadInter(inter);



    }



}
