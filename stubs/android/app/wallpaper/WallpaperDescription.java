/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, on the test class path only.
 * Robolectric 4.18.1's ShadowWallpaperManager names this class in its fields and method signatures,
 * and the SDK 35 android-all lacks it, so WallpaperManager could not load in tests without it.
 * On SDK 35 the shadow never makes one, so the class is empty.
 */
package android.app.wallpaper;

/**
 * Has no members, unlike the platform class, which is built through a Builder and exposes the
 * wallpaper's component and id.
 */
public final class WallpaperDescription {
}
