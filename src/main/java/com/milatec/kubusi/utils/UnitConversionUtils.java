package com.milatec.kubusi.utils;

import android.content.Context;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Thin wrappers around AutoSizeUtils unit conversions.
 */
public class UnitConversionUtils {

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dp      转换 dp
     */
    public static int dp2px(Context context, float dp) {
        return AutoSizeUtils.dp2px(context, dp);
    }

    /**
     * sp 转 px
     *
     * @param context 上下文
     * @param sp      转换 sp
     */
    public static int sp2px(Context context, float sp) {
        return AutoSizeUtils.sp2px(context, sp);
    }
}
