/*
 * Robolectric tests of the gallery screen, reached from MainActivity. They use real JPEGs written
 * into the public Pictures/CameraCartoon folder that ImageAdapter lists. Names are numbers of
 * equal length, so the sorted order is known: 1000.jpg at position 0 and 2000.jpg at position 1.
 * Actions go through the "Choose Action" dialog that a tap or long press on a thumbnail opens.
 * Several of them restart the gallery or move to Rotar, which follow checks. The main looper is
 * idled after opening and after dialog buttons, so layout and posted work have run before the
 * assertions.
 */
package cross.camera.Prisma;

import static cross.camera.Prisma.Screens.control;
import static cross.camera.Prisma.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** A 400x300 photo saved where the camera screen saves them, red in its top-left corner. */
    private static File photo(String name) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraCartoon");
        folder.mkdirs();
        // The 40x40 red block on blue lets the rotate test tell which corner moved where.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100, JPEG shifts colours slightly; nearest copes with that later.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static Gallery open() {
        MainActivity main = MainActivityTest.start();
        control(main, "Gallery").performClick();
        Gallery gallery = follow(main, Gallery.class).get();
        // Idling lets the GridView lay out its children, which getChildAt and getChildCount need.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static GridView grid(Gallery gallery) {
        return (GridView) gallery.findViewById(R.id.gridview);
    }

    /** Taps the photo at index, then the action of the "Choose Action" menu. */
    private static void choose(Gallery gallery, int index, String action) {
        GridView grid = grid(gallery);
        // Position doubles as id, as ImageAdapter.getItemId returns the position.
        grid.performItemClick(grid.getChildAt(index), index, index);
        pick(action);
    }

    private static void pick(String action) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose Action", shadowOf(menu).getTitle().toString());
        ListView actions = menu.getListView();
        // Every entry whose label equals action is clicked. An unknown label clicks nothing and
        // only shows up in the caller's later assertions.
        for (int i = 0; i < actions.getCount(); i++) {
            if (actions.getAdapter().getItem(i).toString().equals(action)) {
                actions.performItemClick(actions.getChildAt(i), i, i);
            }
        }
    }

    @Test
    public void showsOneSquareThumbnailAndDeleteControlAPhoto() throws IOException {
        photo("1000.jpg");
        photo("2000.jpg");
        Gallery gallery = open();
        GridView grid = grid(gallery);
        // getChildCount counts laid-out item views: one per photo here.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, gallery.findViewById(android.R.id.empty).getVisibility());
        View item = grid.getChildAt(1);
        View thumbnail = item.findViewById(R.id.miniatura);
        assertTrue(thumbnail.getWidth() > 0);
        // SquareImage gives the thumbnail a height equal to its width.
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        // The tag holds the position that getView set, and deletion reads it back.
        assertEquals(1, item.findViewById(R.id.borrar).getTag());
    }

    @Test
    public void showsTheEmptyViewWithoutPhotos() {
        Gallery gallery = open();
        assertEquals(View.VISIBLE, gallery.findViewById(android.R.id.empty).getVisibility());
        assertEquals(0, grid(gallery).getCount());
    }

    @Test
    public void playViewsTheTappedOrLongPressedPhoto() throws IOException {
        File first = photo("1000.jpg");
        File second = photo("2000.jpg");
        Gallery gallery = open();
        choose(gallery, 1, "Play");
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(second), view.getData());
        assertEquals("image/jpeg", view.getType());

        // A long press opens the same menu as a tap.
        grid(gallery).getChildAt(0).performLongClick();
        pick("Play");
        assertEquals(Uri.fromFile(first), shadowOf(gallery).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheTappedPhoto() throws IOException {
        File first = photo("1000.jpg");
        photo("2000.jpg");
        Gallery gallery = open();
        choose(gallery, 0, "Share");
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(first), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesThePhotoOnYesAndKeepsItOnNo() throws IOException {
        File first = photo("1000.jpg");
        File second = photo("2000.jpg");
        Gallery gallery = open();
        grid(gallery).getChildAt(1).findViewById(R.id.borrar).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this image?", shadowOf(ask).getMessage().toString());
        // No only closes the dialog: the file stays and no screen is started.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(second.exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        grid(gallery).getChildAt(1).findViewById(R.id.borrar).performClick();
        // Yes deletes position 1 only, shows the toast and restarts the gallery, whose fresh
        // adapter then lists one photo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
        Gallery reloaded = follow(gallery, Gallery.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid(reloaded).getChildCount());
    }

    @Test
    public void rotateTurnsThePhotoAQuarterEachTapAndBackShowsIt() throws IOException {
        File file = photo("1000.jpg");
        Gallery gallery = open();
        choose(gallery, 0, "Rotate");
        assertTrue(gallery.isFinishing());
        Rotar rotar = follow(gallery, Rotar.class).get();

        // Each tap rewrites the same file with the image turned, so the checks decode it from
        // disk.
        control(rotar, "Rotate").performClick();
        Bitmap turned = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        // A quarter turn clockwise moves the top-left corner to the top-right.
        assertEquals(Color.RED, nearest(turned.getPixel(280, 20)));
        // The old red corner at top left is now blue.
        assertEquals(Color.BLUE, nearest(turned.getPixel(20, 20)));

        control(rotar, "Rotate").performClick();
        // Two quarter turns make a half turn, so the width is 400 again.
        assertEquals(400, BitmapFactory.decodeFile(file.getPath()).getWidth());

        rotar.onBackPressed();
        assertTrue(rotar.isFinishing());
        follow(rotar, Gallery.class);
    }

    private static int nearest(int pixel) {
        // Only the red and blue channels are compared, which absorbs JPEG's colour drift.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
