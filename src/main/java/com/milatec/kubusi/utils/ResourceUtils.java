package com.milatec.kubusi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * 资源工具
 */

public class ResourceUtils {

    /**
     * 获取string
     *
     * @param context 上下文
     * @param resId   资源id
     * @return string字符串
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 获取color
     *
     * @param context 上下文
     * @param resId   资源id
     * @return color颜色
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int resId) {
        Resources resources = context.getResources();
        // The themed overload exists from API 23. Older devices use the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return resources.getColor(resId, context.getTheme());
        return resources.getColor(resId);
    }

    /**
     * 获取 drawable
     *
     * @param context 上下文
     * @param resId   资源id
     * @return id对应的 drawable
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int resId) {
        Resources resources = context.getResources();
        // The themed overload exists from API 21. Older devices use the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return resources.getDrawable(resId, context.getTheme());
        return resources.getDrawable(resId);
    }

    /**
     * 获取 尺寸
     *
     * @param context 上下文
     * @param resId   资源id
     * @return 尺寸值
     */
    public static int getDimen(Context context, int resId) {
        // The size is rounded to whole pixels, and any nonzero dimension gives at least 1.
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * 状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int statusBarHeight(Context context) {
        // Looks up the platform dimen by name. If it is absent the id is 0, and
        // getDimensionPixelSize throws NotFoundException.
        int statusBarId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(statusBarId);
    }

}
