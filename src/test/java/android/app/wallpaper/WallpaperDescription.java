// Test support, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
// its signatures and SDK 35's android-all lacks it (Gradle builds take it from the compile SDK's
// android.jar), so WallpaperManager could not load. Nothing uses it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
