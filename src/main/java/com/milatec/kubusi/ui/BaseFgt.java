package com.milatec.kubusi.ui;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.ui.BaseFragment;
import com.milatec.tab.ui.BasePresenter;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 基础Fragment
 *
 *泛型参数是View接口和对应的Presenter
 */
public abstract class BaseFgt<V, T extends BasePresenter<V>> extends BaseFragment<V, T> {

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    protected String getUserId() {
        return UserUtils.getUserId();
    }

    /**
     * 获取字符串
     *
     * @param resId 字符串资源ID
     * @return 字符串
     */
    protected String getStr(@StringRes int resId) {
        // getContext() returns null while this fragment is not attached, so call these resource
        // and unit helpers only between attach and detach.
        return ResourceUtils.getString(getContext(), resId);
    }

    /**
     * 获取颜色
     *
     * @param resId 颜色资源ID
     * @return 颜色
     */
    @ColorInt
    protected int getClr(@ColorRes int resId) {
        return ResourceUtils.getColor(getContext(), resId);
    }

    /**
     * 转换像素
     *
     * @param dpValue dp值
     * @return px值
     */
    protected int dp2px(float dpValue) {
        return UnitConversionUtils.dp2px(getContext(), dpValue);
    }

    /**
     * 转换像素
     *
     * @param spValue sp值
     * @return px值
     */
    protected int sp2px(float spValue) {
        // This goes through AutoSizeUtils, while dp2px uses UnitConversionUtils, so the two
        // conversions use different helpers.
        return AutoSizeUtils.sp2px(getContext(), spValue);
    }
}
