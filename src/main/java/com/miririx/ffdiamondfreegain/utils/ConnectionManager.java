/*
 * Wraps a Context to report whether a network is connected and to show one of two fixed alert
 * dialogs, each with an OK button that only dismisses it.
 */
package com.miririx.ffdiamondfreegain.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.miririx.ffdiamondfreegain.R;

public class ConnectionManager {
    private final Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and this returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * Needs a context that can host a dialog window, such as the activity that SecondActivity
     * passes in.
     */
    public void showNoInternetDialog(){
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_connection)
                .setMessage(R.string.connect_msg)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(R.drawable.ic_no_network)
                .show();
    }

    /**
     * Same dialog shape as above, with the error title, the server error message and the error
     * icon.
     */
    public void showErrorDialog(){
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.server_error)
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(R.drawable.ic_error)
                .show();
    }


}
