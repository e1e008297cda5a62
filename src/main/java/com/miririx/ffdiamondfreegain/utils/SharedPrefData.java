/*
 * Thin wrapper over one private SharedPreferences file named "filename", so every instance reads
 * and writes the same data. Typed load methods fall back to 1, false and the empty string, and
 * lock flags are stored per position under the position's number as the key.
 */
package com.miririx.ffdiamondfreegain.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefData {


    SharedPreferences mySharedPref;
    public SharedPrefData(Context context){
        mySharedPref = context.getSharedPreferences("filename",Context.MODE_PRIVATE);
    }

    public void SaveInt(String Key_Value,int value){
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putInt(Key_Value,value);
        // commit writes to disk before returning, so callers see the value stored at once;
        // setLocked and clear use apply, which writes in the background.
        editor.commit();
    }
    public int LoadInt(String Key_Value){
        // An absent key reads as 1, not 0.
        return mySharedPref.getInt(Key_Value,1);
    }


    public void SaveBoolean(String Key_Value,Boolean value){
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putBoolean(Key_Value,value);
        editor.commit();
    }

    public Boolean LoadBoolean(String Key_Value){
        return mySharedPref.getBoolean(Key_Value,false);
    }

    public void SaveString(String Key_Value,String value){

        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putString(Key_Value,value);
        editor.commit();
    }
    public String LoadString(String Key_Value){
        return mySharedPref.getString(Key_Value ,"");
    }

    /**
     * The key is the position as text, for example 3 becomes "3", so it shares one key space with
     * the named settings.
     */
    public void setLocked(int position, boolean isLocked) {
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putBoolean(""+position, isLocked);
        editor.apply();
    }

    public boolean getLocked(int position) {
        // A position that was never set reads as locked.
        return mySharedPref.getBoolean(""+position, true);
    }


    /**
     * Removes every key in the file, the server settings and lock flags included.
     */
    public void clear(){

        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.clear().apply();

    }

}
