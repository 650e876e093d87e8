/*
 * Robolectric tests of the settings screen. It offers five frames (foto1 to foto5) and four
 * effects (foto21 to foto24) as image views, and the drawable of each view marks which one is
 * chosen. The tests read the selection back through the resource id each drawable was created
 * from. They also check that Start stores the choice in the your_prefs preferences before opening
 * the camera screen.
 */
package cross.camera.Prisma;

import static cross.camera.Prisma.Screens.control;
import static cross.camera.Prisma.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import host.HostDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Listed in screen order, so index i lines up with the i-th expected drawable in the tests.
     */
    private static final int[] FONDOS = {R.id.foto1, R.id.foto2, R.id.foto3, R.id.foto4, R.id.foto5};
    private static final int[] EFECTOS = {R.id.foto21, R.id.foto22, R.id.foto23, R.id.foto24};

    static Settings open() {
        MainActivity main = MainActivityTest.start();
        control(main, "Start").performClick();
        return follow(main, Settings.class).get();
    }

    private static int shown(Settings settings, int id) {
        // The drawable's source resource id shows whether the view carries its plain or its
        // _select image.
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void defaultsArePositionOneAndEffectOne() {
        Settings settings = open();
        // Before any tap, the first frame and the first effect show as selected.
        assertEquals(R.drawable.placement1_select, shown(settings, R.id.foto1));
        assertEquals(R.drawable.placement2, shown(settings, R.id.foto2));
        assertEquals(R.drawable.photo_setting1_select, shown(settings, R.id.foto21));
        assertEquals(R.drawable.photo_setting2, shown(settings, R.id.foto22));
    }

    @Test
    public void onlyTheTappedFrameAndEffectShowAsSelected() {
        Settings settings = open();
        settings.findViewById(R.id.foto4).performClick();
        settings.findViewById(R.id.foto22).performClick();
        int[] fondos = {R.drawable.placement1, R.drawable.placement2, R.drawable.placement3,
                R.drawable.placement4_select, R.drawable.placement5};
        for (int i = 0; i < FONDOS.length; i++) {
            assertEquals(fondos[i], shown(settings, FONDOS[i]));
        }
        int[] efectos = {R.drawable.photo_setting1, R.drawable.photo_setting2_select,
                R.drawable.photo_setting3, R.drawable.photo_setting3};
        for (int i = 0; i < EFECTOS.length; i++) {
            assertEquals(efectos[i], shown(settings, EFECTOS[i]));
        }
    }

    @Test
    public void startStoresTheChoicesAndOpensTheCamera() {
        // Start opens Fotografia, which opens a camera during setup, so cameras must be registered
        // first.
        HostDevice.withCameras(1);
        Settings settings = open();
        settings.findViewById(R.id.foto5).performClick();
        settings.findViewById(R.id.foto23).performClick();
        control(settings, "Start").performClick();

        SharedPreferences prefs = settings.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("normal", false));
        // 5 and 3 are foto5 and foto23 counted from 1 within their rows; normal is stored as true,
        // the value that leads to the back camera.
        assertEquals(5, prefs.getInt("posicion", 0));
        assertEquals(3, prefs.getInt("efecto", 0));
        assertTrue(settings.isFinishing());
        follow(settings, Fotografia.class);
    }

    @Test
    public void backOpensMainActivity() {
        Settings settings = open();
        // Back returns to MainActivity instead of closing the app.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        follow(settings, MainActivity.class);
    }
}
