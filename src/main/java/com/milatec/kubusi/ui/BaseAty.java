/*
 * Base for the app's activities on top of BaseActivity. It adds shortcuts for the member id,
 * string and colour resources and dp conversion, plus two ways to open the PictureSelector
 * gallery. Both picker methods use the same request code and load thumbnails through the shared
 * Glide engine below. They hand the listener to forResult, so subclasses receive the picked media
 * in that callback.
 */
package com.milatec.kubusi.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.ui.BaseActivity;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

/**
 * 基础Activity
 *
 * 泛型参数是View接口和对应的Presenter
 */
public abstract class BaseAty<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {

    /**
     * 获取用户ID ("" when logged out), sent as m_id.
     * There is no String getUserId() here as in BaseFgt: the android-all jar that the app is
     * compiled against has a public int ContextWrapper.getUserId() (hidden in the SDK), which
     * such a method could not override.
     */
    protected String getMemberId() {
        // Delegates to UserUtils on every call, so nothing is cached here. A login or logout is
        // seen on the next call.
        return UserUtils.getUserId();
    }

    /**
     * 获取字符串
     */
    protected String getStr(@StringRes int resId) {
        return ResourceUtils.getString(this, resId);
    }

    /**
     * 获取颜色
     */
    @ColorInt
    protected int getClr(@ColorRes int resId) {
        return ResourceUtils.getColor(this, resId);
    }

    /**
     * 转换像素
     *
     * @param dpValue dp值
     * @return px值
     */
    protected int dp2px(float dpValue) {
        // Converts using this activity as context, so the pixel result depends on the screen
        // density.
        return UnitConversionUtils.dp2px(this, dpValue);
    }

    /**
     * 选择一张图片并按 aspectRatioX:aspectRatioY 裁剪
     */
    protected void startSelectSignImageAty(OnResultCallbackListener<LocalMedia> listener, int aspectRatioX, int aspectRatioY) {
        // Picks one image, with no camera entry, and cropping is forced to the given ratio; for
        // example 1, 1 gives a square crop. isAndroidQTransform asks the library for a path the
        // app can read on Android Q and later.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isEnableCrop(true)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, listener);
    }

    /**
     * 选择多张图片
     *
     * @param selectedList 已选图片, may be null
     * @param maxCount     最多可选数量
     */
    protected void startSelectMultipleImageAty(List<LocalMedia> selectedList, int maxCount, OnResultCallbackListener<LocalMedia> listener) {
        // Picks several images up to maxCount, without cropping. selectionData pre-checks images
        // the user chose earlier, and they count toward the maximum; for example, 3 passed with
        // maxCount 9 leaves room for 6 more.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .selectionData(selectedList)
                .isCamera(false)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST, listener);
    }

    /**
     * 图片选择器的图片加载 (Glide)
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * One shared instance is enough because the engine keeps no state. Every method gets its
         * context and target view as arguments.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Falls back to the plain loader and passes neither the long-image view nor the
            // callback on.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers load as a centre-cropped bitmap, so an animated image shows only a
            // still frame here.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid cells are centre-cropped to fill the cell. Unlike folder covers, this does not
            // force a bitmap, so animated images can keep playing.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
