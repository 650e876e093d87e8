package com.startapp.android.publish.adpps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ADpps ad SDK, which cannot be had here: it shows no ads and only does the
 * screen handling that the app's callers rely on.
 */
public class ADpps {

    /** The real SDK fills the @Pub banner slot with an ad; the stand-in leaves it empty. */
    public static void build(Activity activity) {
    }

    /** Closes the screen, as the real SDK does after its exit ad. */
    public static void exit(Activity activity) {
        activity.finish();
    }

    /** Opens target with the given extras, if any, and closes activity. */
    public static void onBackPressed(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
