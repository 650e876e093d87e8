/*
 * Robolectric tests of the start screen: its full-screen window, its banner view, its two
 * navigation controls and back. start builds MainActivity through setup, and the other test
 * classes use it as their entry point.
 */
package cross.camera.Prisma;

import static cross.camera.Prisma.Screens.control;
import static cross.camera.Prisma.Screens.follow;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsFullScreenWithItsBannerSlot() {
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.banner));
        // The window's attribute flags must include the full-screen bit.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void startControlOpensSettingsAndGalleryControlOpensGallery() {
        MainActivity main = start();
        control(main, "Start").performClick();
        assertTrue(main.isFinishing());
        follow(main, Settings.class);

        // A fresh instance is needed, because the first one is already finishing after Start.
        main = start();
        control(main, "Gallery").performClick();
        assertTrue(main.isFinishing());
        follow(main, Gallery.class);
    }

    @Test
    public void backClosesTheApp() {
        MainActivity main = start();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
