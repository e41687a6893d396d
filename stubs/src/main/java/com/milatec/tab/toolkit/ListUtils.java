/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.ListUtils: null-safe list size.
 */
package com.milatec.tab.toolkit;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> list) {
        return getSize(list) == 0;
    }

    public static <V> int getSize(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
