/*
 * Data holder for one wallpaper: its name, image URL, category and an explore value, with a
 * no-argument constructor and setters so it can be built empty and filled field by field.
 */
package com.miririx.ffdiamondfreegain.Models;

public class Wallpaper {

    private String wallpaperName;
    private String wallpaperURL;
    private String category;
    /**
     * Package-private while the other three fields are private; its getter and setter are public.
     */
    String explore;

    public String getExplore() {
        return explore;
    }

    public void setExplore(String explore) {
        this.explore = explore;
    }

    public String getCategory() {
        return category;
    }

    public String getWallpaperName() {
        return wallpaperName;
    }

    public String getWallpaperURL() {
        return wallpaperURL;
    }


    public Wallpaper(){}

    public Wallpaper(String wallpaperName, String wallpaperURL, String category, String explore) {
        this.wallpaperName = wallpaperName;
        this.wallpaperURL = wallpaperURL;
        this.category = category;
        this.explore = explore;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    public void setWallpaperURL(String wallpaperURL) {
        this.wallpaperURL = wallpaperURL;
    }
}
