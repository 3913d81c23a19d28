package android.app.wallpaper;

/**
 * Only for the tests: Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16
 * in a method signature, so at sdk 35 the shadow cannot load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
