package com.milatec.kubusi.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * A whitespace-only string counts as empty.
     */
    public static boolean isEmpty(String val) {
        return null == val || "".equals(val.trim());
    }

    /**
     * Two nulls are equal. A blank cur is compared as "", so equals("  ", "") is true and
     * equals(null, "x") is false.
     */
    public static boolean equals(String cur, String des) {
        if (null == cur && null == des) return true;
        if (isEmpty(cur)) cur = "";

        return cur.equals(des);
    }

    /**
     * 字符串转整型
     *
     * @param str 字符串内容
     * @return 整型内容
     */
    public static int str2int(String str) {
        // Accepts an optional sign followed by digits. For example "+12" gives 12 and "1.5" gives
        // 0, as do a lone sign and a value out of range.
        Pattern pattern = Pattern.compile("^(-|\\+|[0-9])[0-9]*$");
        try {
            return !TextUtils.isEmpty(str) && pattern.matcher(str).matches() ? Integer.parseInt(str) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转长整型
     *
     * @param str 字符串内容
     * @return 长整型型内容
     */
    public static long str2long(String str) {
        Pattern pattern = Pattern.compile("^(-|\\+|[0-9])[0-9]*$");
        try {
            return !TextUtils.isEmpty(str) && pattern.matcher(str).matches() ? Long.parseLong(str) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转浮点型
     *
     * @param str 字符串内容
     * @return 浮点型内容
     */
    public static float str2float(String str) {
        // Only unsigned decimals parse. "3", "3." and "0.5" parse, while "-1", ".5" and "01.5"
        // give 0.
        Pattern pattern = Pattern.compile("(^[0-9]*$)|(^(0|[1-9][0-9]*)\\.[0-9]*$)");
        return !TextUtils.isEmpty(str) && pattern.matcher(str).matches() ? Float.parseFloat(str) : 0.0f;
    }

}
