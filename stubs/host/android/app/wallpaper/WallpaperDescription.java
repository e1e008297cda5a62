/*
 * Stand-in for a class of Android SDK 36 that Robolectric 4.18.1's ShadowWallpaperManager names in
 * its methods; android-all for SDK 35 lacks it, so without it WallpaperManager fails to load under
 * the host. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
