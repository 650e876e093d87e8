/*
 * Finds a control by the text it shows, and follows a screen change by taking the intent the last
 * screen started and building the next screen from it.
 */
package cross.camera.Prisma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app's screens as a person would: by the words on their controls. */
final class Screens {

    static View control(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The first view found wins, so the word must pick out one control; get throws when no
        // view shows it.
        return found.get(0);
    }

    /** Checks that from started screen, and opens it with the intent that from sent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // Taking the intent consumes it; when nothing was started it is null, and the next line
        // fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup takes the new screen through creation and resume, as a launch would.
        return Robolectric.buildActivity(screen, next).setup();
    }
}
