/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.PreferencesUtils: one
 * SharedPreferences file for the app's small settings.
 */
package com.milatec.tab.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("tab_preferences", Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    /** null when absent. */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }
}
