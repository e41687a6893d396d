/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.Commonly: view helpers.
 */
package com.milatec.tab.toolkit;

import android.widget.TextView;

public class Commonly {

    /** The text as typed (not trimmed); "" when there is none. */
    public static String getViewText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }
}
