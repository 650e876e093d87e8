package cross.camera.Prisma;

import static cross.camera.Prisma.Screens.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsFullScreenWithItsBannerSlot() {
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.banner));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void startControlOpensSettingsAndGalleryControlOpensGallery() {
        MainActivity main = start();
        control(main, "Start").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        main = start();
        control(main, "Gallery").performClick();
        assertEquals(Gallery.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheApp() {
        MainActivity main = start();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
