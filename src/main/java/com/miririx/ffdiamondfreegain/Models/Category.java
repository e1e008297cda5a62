/*
 * Plain data holder pairing a category name with a wallpaper URL, with a no-argument constructor
 * and setters so it can be filled field by field.
 */
package com.miririx.ffdiamondfreegain.Models;

public class Category {
    String categoryName;
    String wallpaperURL;

    public Category(){}

    public Category(String categoryName, String wallpaperURL) {
        this.categoryName = categoryName;
        this.wallpaperURL = wallpaperURL;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getWallpaperURL() {
        return wallpaperURL;
    }

    public void setWallpaperURL(String wallpaperURL) {
        this.wallpaperURL = wallpaperURL;
    }
}
