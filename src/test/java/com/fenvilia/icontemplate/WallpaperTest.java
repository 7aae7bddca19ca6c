/*
 * Opens the wallpaper chooser through the main menu's wallpaper item, then picks a gallery
 * position and presses set. It checks the preview, the wallpaper that Robolectric's
 * WallpaperManager records, the toast, and that the chooser finishes. pick builds a new chooser
 * from the same intent each time, so every pick starts from a fresh activity.
 */
package com.fenvilia.icontemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenvilia.miaicon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static Wallpaper pick(Intent intent, int position) {
        Wallpaper chooser = Robolectric.buildActivity(Wallpaper.class, intent).setup().get();
        Gallery gallery = chooser.findViewById(R.id.gallery);
        // Three is the number of names in the wallpapers array. In the assertions, position p
        // gives default_wallpaper(p + 1), so 1 gives default_wallpaper2.
        assertEquals(3, gallery.getCount());
        gallery.setSelection(position);
        // Idling the main looper lets the gallery's selection callback run, so the preview is
        // updated before set is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.set).performClick();
        return chooser;
    }

    @Test
    public void wallpaperMenuSetsThePickedWallpaper() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.itemWall));
        Intent intent = shadowOf(main).getNextStartedActivity();
        WallpaperManager wallpapers = WallpaperManager.getInstance(main);

        Wallpaper chooser = pick(intent, 1);
        ImageView preview = chooser.findViewById(R.id.wallpaper);
        // getCreatedFromResId shows which resource the preview's drawable was loaded from.
        assertEquals(R.drawable.default_wallpaper2, shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertTrue(wallpapers.hasResourceWallpaper(R.drawable.default_wallpaper2));
        assertEquals("Wallpaper set !", ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());

        pick(intent, 2);
        assertTrue(wallpapers.hasResourceWallpaper(R.drawable.default_wallpaper3));
    }
}
