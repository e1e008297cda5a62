/*
 * Single callback that GetLoadAds invokes once the server settings are saved and the ad SDKs are
 * started.
 */
package com.miririx.ffdiamondfreegain.utils;

public interface ActionListener {

    void onDone();

}
