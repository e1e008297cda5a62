/*
 * Keeps favourite wallpapers in private SharedPreferences as two strings, one of names and one of
 * URLs, with each entry followed by ",,", plus a count stored as a string. addToFavourites appends
 * to both strings and raises the count. removeFromFavourites splits them, drops the entries whose
 * URL matches and joins the rest back. The name and URL arrays stay parallel because every write
 * changes both strings together.
 */
package com.miririx.ffdiamondfreegain.Models;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

public class Favourites {
    SharedPreferences sharedPreferences;

    public Favourites(Context context) {
        sharedPreferences = context.getSharedPreferences("com.yugentechlabs.walledSquidGame",Context.MODE_PRIVATE);
    }

    /**
     * Example: with "a,," stored, adding URL b makes the URL string "a,,b,," and moves the count
     * from "1" to "2". Names and URLs must not contain ",,", since reading splits on it.
     */
    public void addToFavourites(String URL,String Name){
        String url = sharedPreferences.getString("FavouritesURL","");
        String name = sharedPreferences.getString("FavouritesName","");
        String s = sharedPreferences.getString("FavouritesSize","0");

        url += URL+",,";
        name += Name+",,";

        int i = Integer.parseInt(s);
        i++;
        s= String.valueOf(i);

        // Each put uses its own edit and apply, so the three keys are written one after another
        // rather than in one commit.
        sharedPreferences.edit().putString("FavouritesURL",url).apply();
        sharedPreferences.edit().putString("FavouritesName",name).apply();
        sharedPreferences.edit().putString("FavouritesSize",s).apply();
    }
    public void removeFromFavourites(String URL,String Name){

        String[] Name_ARRAY = favouritesNameArray();
        String[] URL_ARRAY = favouritesURLArray();

        int size = getFavouritesSize();

        int i = 0, j = 0;

        String[] ArrayURL = new String[URL_ARRAY.length];
        String[] ArrayName = new String[Name_ARRAY.length];
        // A single favourite whose URL matches clears both strings and sets the count to 0
        // directly.
        if (size ==1 && URL_ARRAY[0].equals(URL)){
            sharedPreferences.edit().putString("FavouritesName","").apply();
            sharedPreferences.edit().putString("FavouritesURL","").apply();

            sharedPreferences.edit().putString("FavouritesSize",String.valueOf(0)).apply();
            return;
        }

        // Keeps each entry whose URL differs, in the same order; j counts the entries kept.
        for (i = 0; i < size; i++)
            if (!URL_ARRAY[i].equals(URL)) {
                ArrayName[j]   = Name_ARRAY[i];
                ArrayURL[j] = URL_ARRAY[i];
                j++;
            }

        // The trailing ",," keeps the format addToFavourites appends to. Example: "a,,b,," with b
        // removed becomes "a,,". With none left, the key is empty, as before the first add.
        String joined = String.join(",," , Arrays.copyOf(ArrayName, j));
        joined += j > 0 ? ",," : "";
        sharedPreferences.edit().putString("FavouritesName",joined).apply();

        joined = String.join(",," , Arrays.copyOf(ArrayURL, j));
        joined += j > 0 ? ",," : "";
        sharedPreferences.edit().putString("FavouritesURL",joined).apply();

        // The count is what is left, as every copy of the URL goes.
        String s = String.valueOf(j);
        sharedPreferences.edit().putString("FavouritesSize",s).apply();
    }


    /**
     * String.split drops trailing empty strings, so "a,,b,," yields the two entries a and b.
     */
    public String [] favouritesURLArray() {
        String s = sharedPreferences.getString("FavouritesURL","");
        return s.split(",,");
    }
    public String [] favouritesNameArray() {
        String s = sharedPreferences.getString("FavouritesName","");
        return s.split(",,");
    }

    /**
     * Defaults to "0" when unset; a stored count that is not a number throws
     * NumberFormatException.
     */
    public int getFavouritesSize() {
       return Integer.parseInt(sharedPreferences.getString("FavouritesSize","0"));
    }

    /**
     * Returns a new array one shorter without the entry at index; a null array or an index outside
     * 0 to length-1 returns the input unchanged. Example: a, b, c with index 1 gives a, c.
     */
    public static String [] removeTheElement(String[] arr, int index)
    {

        if (arr == null
                || index < 0
                || index >= arr.length) {

            return arr;
        }
        String [] anotherArray = new String[arr.length - 1];

        for (int i = 0, k = 0; i < arr.length; i++) {

            if (i == index) {
                continue;
            }
            anotherArray[k++] = arr[i];
        }

        return anotherArray;
    }

    /**
     * Exact, case-sensitive match against each stored URL.
     */
    public boolean isFavourite(String wallpaperURL) {
        String urls [] = favouritesURLArray();
        for (String s : urls){
            if (s.equals(wallpaperURL)) return true;
        }
        return false;
    }
}
