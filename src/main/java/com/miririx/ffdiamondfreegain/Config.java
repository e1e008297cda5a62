/*
 * Ad provider names that activities compare stored preference strings against to choose
 * provider-specific banner cleanup.
 */
package com.miririx.ffdiamondfreegain;

public class Config {
    public static final String applovin = "applovin";
    public static final String unity = "unity";
    public static final String facebook = "facebook";
    public static final String ironSource = "ironsource";

    public static int paragraph_position;
}
