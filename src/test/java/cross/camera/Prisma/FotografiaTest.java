/*
 * Robolectric tests of the camera screen, Fotografia. Each test reaches it through MainActivity
 * and Settings, so it starts with the intent Settings really sends. Every test first registers
 * cameras and OpenGL ES 2 with HostDevice.withCameras, because the screen opens a camera while it
 * is set up. Capture tests hand ShadowPictureCamera a JPEG and run AsyncTask work on the calling
 * thread. They then check the toast, the screen's restart and the single saved file.
 * ShadowPictureCamera.held is static, so the test that sets it clears it in finally.
 */
package cross.camera.Prisma;

import static cross.camera.Prisma.Screens.control;
import static cross.camera.Prisma.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import host.HostDevice;
import host.ShadowPictureCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotografiaTest {

    /** Settings with the frame and effect tapped, then its start control: the camera screen. */
    private static ActivityController<Fotografia> open(int fondo, int efecto) {
        // The frame and effect are tapped before Start, so the stored choice is in place when
        // Fotografia reads it. The controller is returned so that tests can pause and resume the
        // screen.
        Settings settings = SettingsTest.open();
        settings.findViewById(fondo).performClick();
        settings.findViewById(efecto).performClick();
        control(settings, "Start").performClick();
        return follow(settings, Fotografia.class);
    }

    @Test
    public void showsThePreviewThroughTheChosenEffectInTheChosenFrame() {
        HostDevice.withCameras(1);
        Fotografia foto = open(R.id.foto3, R.id.foto24).get();

        assertEquals(View.VISIBLE, foto.findViewById(R.id.arribaderecha).getVisibility());
        assertEquals(View.GONE, foto.findViewById(R.id.principal).getVisibility());
        // These reads go through ReflectionHelpers by field name, so renaming mGPUImage, or
        // GPUImage's glSurfaceView and filter fields, breaks the test.
        GPUImage gpuImage = ReflectionHelpers.getField(foto, "mGPUImage");
        GLSurfaceView surface = (GLSurfaceView) foto.findViewById(R.id.surfaceView2);
        assertSame(surface, ReflectionHelpers.getField(gpuImage, "glSurfaceView"));
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surface.getRenderMode());
        // HostDevice mounts the back sensor at 90 and the display stays unrotated, so the turn is
        // 90.
        assertEquals("back camera mounted at 90", Rotation.ROTATION_90, gpuImage.getRenderer().getRotation());
        assertFalse(gpuImage.getRenderer().isFlippedVertically());

        // The order is checked by index: the toon filter must come before sepia in the group.
        GPUImageFilterGroup group = ReflectionHelpers.getField(gpuImage, "filter");
        assertEquals(GPUImageToonFilter.class, group.getFilters().get(0).getClass());
        assertEquals(GPUImageSepiaToneFilter.class, group.getFilters().get(1).getClass());
    }

    @Test
    public void theZoomBarRunsOverTheCamerasZoom() {
        HostDevice.withCameras(1);
        // The zoom parameters are set before the screen exists, so its seek bar reads max-zoom 30
        // when it is set up.
        Camera back = Camera.open(0);
        Camera.Parameters parameters = back.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 30);
        back.setParameters(parameters);
        back.release();

        Fotografia foto = open(R.id.foto1, R.id.foto21).get();
        SeekBar zoom = (SeekBar) foto.findViewById(R.id.seekzoom);
        assertEquals(30, zoom.getMax());
        zoom.setProgress(12);
        // opened is the camera the screen opened last, so the progress must reach that camera's
        // parameters.
        assertEquals(12, ShadowPictureCamera.opened.getParameters().getZoom());
    }

    @Test
    public void switchGoesToTheFrontCameraAndBack() {
        HostDevice.withCameras(2);
        Fotografia foto = open(R.id.foto1, R.id.foto21).get();
        control(foto, "Switch").performClick();
        SharedPreferences prefs = foto.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        // Switching stores normal as false and restarts the screen; the restarted screen then
        // opens id 1, the front camera HostDevice registers second.
        assertFalse(prefs.getBoolean("normal", true));
        assertTrue(foto.isFinishing());

        Fotografia front = follow(foto, Fotografia.class).get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.INVISIBLE, front.findViewById(R.id.seekzoom).getVisibility());
        GPUImage gpuImage = ReflectionHelpers.getField(front, "mGPUImage");
        // HostDevice mounts the front sensor at 270.
        assertEquals(Rotation.ROTATION_270, gpuImage.getRenderer().getRotation());
        // GPUImage takes a camera's horizontal flip as the frame's vertical one: mirrored.
        assertTrue(gpuImage.getRenderer().isFlippedVertically());
        control(front, "Switch").performClick();
        // A second switch sets normal back to true and restarts the screen again.
        assertTrue(prefs.getBoolean("normal", false));
        assertTrue(front.isFinishing());
        follow(front, Fotografia.class);
    }

    @Test
    public void switchWithOneCameraOnlySaysSo() {
        HostDevice.withCameras(1);
        Fotografia foto = open(R.id.foto1, R.id.foto21).get();
        control(foto, "Switch").performClick();
        // With only id 0 there is nothing to switch to, so the screen stays open and starts
        // nothing.
        assertEquals("No avaiable camera front", ShadowToast.getTextOfLatestToast());
        assertFalse(foto.isFinishing());
        assertNull(shadowOf(foto).getNextStartedActivity());
    }

    private static File cartoons() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraCartoon");
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Takes one photo of a 400x300 JPEG on a phone of the given maker, with the accelerometer
     * reading x, y during the capture (none when reading is null); returns the saved photo's size.
     */
    private static int[] capture(String maker, float[] reading) {
        // The maker and the accelerometer reading together decide whether the saved photo is
        // turned, as the four capture tests below show.
        ShadowBuild.setManufacturer(maker);
        HostDevice.withCameras(1);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Without the sensor registered, the screen receives no accelerometer events at all.
        if (reading != null) {
            shadowOf(sensors).addSensor(accelerometer);
        }
        // AsyncTask background work now runs on the calling thread, so the photo is written before
        // the assertions; work posted back to the main thread waits for the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A 400x300 source makes a quarter turn visible as 300x400.
        ShadowPictureCamera.jpeg = jpeg(400, 300);
        Fotografia foto = open(R.id.foto1, R.id.foto21).get();
        Camera camera = ShadowPictureCamera.opened;

        // The first tap asks for autofocus. The sensor event arrives while focus is pending, and
        // the focus callback then leads to takePicture, which hands over the JPEG at once.
        control(foto, "Photo").performClick();
        if (reading != null) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {reading[0], reading[1], 0f}).build());
        }
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        control(foto, "Photo").performClick();
        // Invoking the callback clears the shadow's pending request, so true here would mean the
        // second tap started a new focus.
        assertFalse("a second tap while one capture runs", shadowOf(camera).hasRequestedAutoFocus());
        // Runs main-thread work that was posted, such as the toast and the restart.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Capture", ShadowToast.getTextOfLatestToast());
        assertTrue(foto.isFinishing());
        follow(foto, Fotografia.class);
        File raw = new File(Environment.getExternalStorageDirectory(), "Pictures/CameraCartoon");
        // Passes only if this folder exists and is empty, since list gives null for a missing
        // folder; the one saved photo is looked up in the public Pictures folder instead.
        assertArrayEquals(new String[0], raw.list());
        File[] saved = cartoons().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        return new int[] {photo.getWidth(), photo.getHeight()};
    }

    @Test
    public void captureSavesThePhotoTurnedForAnUprightSamsung() {
        // Gravity mostly along y (9.7) means the phone is upright, and the 400x300 capture is
        // saved 300 wide and 400 high.
        assertArrayEquals(new int[] {300, 400}, capture("samsung", new float[] {0.3f, 9.7f}));
    }

    @Test
    public void captureKeepsASamsungPhotoHeldSidewaysTheOtherWay() {
        // Gravity mostly along x (-9.7) means sideways, and the size stays 400x300.
        assertArrayEquals(new int[] {400, 300}, capture("samsung", new float[] {-9.7f, 0.3f}));
    }

    @Test
    public void captureTurnsByMakerAndOrientation() {
        // No accelerometer is registered, yet a motorola photo is still given a quarter turn.
        assertArrayEquals("motorola held sideways", new int[] {300, 400}, capture("motorola", null));
    }

    @Test
    public void captureKeepsAnUnknownMakersPhoto() {
        assertArrayEquals(new int[] {400, 300}, capture("acme", null));
    }

    @Test
    public void backDeletesThePendingFileAndOpensMainActivity() throws Exception {
        HostDevice.withCameras(1);
        Fotografia foto = open(R.id.foto1, R.id.foto21).get();
        // Creating the file first makes the exists check meaningful; without it, the check would
        // pass even if back deleted nothing.
        new FileOutputStream(foto.pictureFile).close();
        foto.onBackPressed();
        assertFalse(foto.pictureFile.exists());
        assertTrue(foto.isFinishing());
        follow(foto, MainActivity.class);
    }

    @Test
    public void backOpensMainActivityWhenNoPhotoFileCouldBeMade() throws Exception {
        HostDevice.withCameras(1);
        // A plain file where the Pictures folder should be keeps the photo folder from being made,
        // so the screen is left with a null pictureFile, and back must still work.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.getParentFile().mkdirs();
        new FileOutputStream(pictures).close();
        Fotografia foto = open(R.id.foto1, R.id.foto21).get();
        assertNull(foto.pictureFile);
        foto.onBackPressed();
        assertTrue(foto.isFinishing());
        follow(foto, MainActivity.class);
    }

    @Test
    public void aCameraHeldByAnotherAppSendsTheUserBackToMainActivity() {
        HostDevice.withCameras(1);
        ShadowPictureCamera.held = true;
        try {
            Settings settings = SettingsTest.open();
            // Start is tapped without choosing, so the stored defaults are used.
            control(settings, "Start").performClick();
            Intent start = shadowOf(settings).getNextStartedActivity();
            // Only create runs: the camera fails to open during creation, and the screen is
            // already finishing with its toast.
            Fotografia foto = Robolectric.buildActivity(Fotografia.class, start).create().get();
            assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());
            assertTrue(foto.isFinishing());
            follow(foto, MainActivity.class);

            ShadowPictureCamera.held = false;
            ActivityController<Fotografia> screen = open(R.id.foto1, R.id.foto21);
            // The pause releases the camera while it is free; with held then set, the reopen on
            // resume fails, and the screen must give up and go back.
            screen.pause();
            ShadowPictureCamera.held = true;
            screen.resume().pause();
            assertTrue(screen.get().isFinishing());
            follow(screen.get(), MainActivity.class);
        } finally {
            ShadowPictureCamera.held = false;
        }
    }

    @Test
    public void pauseReleasesTheCameraAndResumeOpensItAgain() {
        HostDevice.withCameras(1);
        ActivityController<Fotografia> screen = open(R.id.foto1, R.id.foto21);
        Camera first = ShadowPictureCamera.opened;
        screen.pause();
        // The camera must be released on pause and a new object opened on resume, not the released
        // one reused.
        assertTrue(shadowOf(first).isReleased());
        screen.resume();
        assertNotSame(first, ShadowPictureCamera.opened);
        assertFalse(shadowOf(ShadowPictureCamera.opened).isReleased());
    }
}
