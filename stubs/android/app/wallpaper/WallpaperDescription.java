package android.app.wallpaper;

/**
 * Stand-in: Robolectric 4.18.1's WallpaperManager shadow names this class of a later Android,
 * which the SDK 35 jar lacks. This empty class only lets WallpaperManager load in tests.
 */
public final class WallpaperDescription {
}
