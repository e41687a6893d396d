/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.x: the application context,
 * set by WeApplication.onCreate.
 */
package com.milatec.tab.toolkit;

import android.app.Application;

public class x {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }
}
