/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.FileManager: the app's caches.
 */
package com.milatec.tab.toolkit;

import java.io.File;

public class FileManager {

    /** Deletes what the app's internal and external cache directories hold. */
    public static void clearCacheFiles() {
        deleteChildren(x.app().getCacheDir());
        deleteChildren(x.app().getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteChildren(file);
            file.delete();
        }
    }
}
