/*
 * After startApp, lets SplashActivity finish, then builds MainActivity from the intent the splash
 * started. It waits until the home, live and category fragments each hold items, selecting the
 * third tab before waiting for its fragment. It then prints one line per item and draws the decor
 * view into a PNG. Native graphics mode is what gives the drawn bitmap real pixels.
 */
package com.zalvinor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import app.wallpaper.ui.CategoryFragment;
import app.wallpaper.ui.LiveWallpaperFragment;
import app.wallpaper.ui.WallpaperFragment;
import network.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.startApp;
import static support.AppTestSupport.waitUntil;

/**
 * The start: SplashActivity, launched as Android launches it, ends in MainActivity with three tabs
 * and the home grid filled from the catalogue server. Also the README's start command: it prints
 * what the main screen holds and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void splashEndsInMainScreenFilledFromServer() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash finishes on its own; the test only polls for that.
        waitUntil(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, so MainActivity starts as it would after the splash.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.tabLayout;
        assertEquals(3, tabs.getTabCount());
        waitUntil(() -> fragment(main, WallpaperFragment.class) != null && !fragment(main, WallpaperFragment.class).items.isEmpty());
        WallpaperFragment home = fragment(main, WallpaperFragment.class);
        LiveWallpaperFragment live = fragment(main, LiveWallpaperFragment.class);
        // The live fragment is found without switching tabs, so it is already among the fragment
        // manager's fragments here.
        waitUntil(() -> !live.items.isEmpty());
        main.viewPager.setCurrentItem(2);
        waitUntil(() -> fragment(main, CategoryFragment.class) != null && !fragment(main, CategoryFragment.class).items.isEmpty());
        CategoryFragment categories = fragment(main, CategoryFragment.class);
        // Back to the home tab, so that the picture shows the home grid.
        main.viewPager.setCurrentItem(0);
        waitUntil(() -> fragment(main, WallpaperFragment.class) != null);

        StringBuilder screen = new StringBuilder("Main screen: " + tabs.getTabCount() + " tabs\n");
        home.items.forEach(item -> screen.append("home: ").append(item.image).append('\n'));
        live.items.forEach(item -> screen.append("live: ").append(item.image).append('\n'));
        categories.items.forEach(item -> screen.append("category: ").append(item.name).append('\n'));
        System.out.print(screen);
        // Home image URLs must come from the catalogue server's media path.
        assertTrue(screen.toString().contains("home: " + ApiService.BASE_URL + "media/"));

        View decor = main.getWindow().getDecorView();
        // Twenty 50 ms steps: the sleep gives worker threads real time, and idleFor moves the
        // paused main looper's clock on by the same amount, running what they posted.
        for (int frame = 0; frame < 20; frame++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Measures and lays out again at the window's present size, so anything that changed
        // during the wait is placed before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns the first attached fragment of the type, or null while none exists yet, which the
     * waitUntil conditions rely on.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
