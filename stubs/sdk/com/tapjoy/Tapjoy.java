package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy analytics SDK, which cannot be had here: connect does nothing.
 */
public class Tapjoy {

    /**
     * Empty here, unlike Tapjoy, whose connect starts the SDK session.
     */
    public static void connect(Context context, String sdkKey) {
    }
}
