package com.startapp.android.publish.adpps.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the ADpps SDK's screen annotation: banner names the view that holds the ad banner,
 * main marks the app's main screen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Pub {
    int banner();

    boolean main() default false;
}
