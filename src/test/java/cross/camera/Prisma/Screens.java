package cross.camera.Prisma;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** Finds a screen's control by the word it shows, as a person would. */
final class Screens {

    static View control(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
