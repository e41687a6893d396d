/*
 * Stand-in for the maker's framework class com.milatec.tab.imageloader.ImageLoader: loads images
 * into ImageViews with Glide 4, the given resource standing in while loading and on failure.
 */
package com.milatec.tab.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {

    public static void loadUrl2Image(String url, ImageView imageView, int defaultRes) {
        RequestBuilder<Drawable> builder = request(imageView, url, defaultRes);
        if (builder != null) builder.into(imageView);
    }

    public static void loadResId2Image(int resId, ImageView imageView, int defaultRes) {
        RequestBuilder<Drawable> builder = request(imageView, resId, defaultRes);
        if (builder != null) builder.into(imageView);
    }

    /** path: a local file path or an address. */
    public static void loadFile2Image(String path, ImageView imageView, int defaultRes) {
        loadUrl2Image(path, imageView, defaultRes);
    }

    /** radius in dp. */
    public static void loadUrl2RoundImage(String url, ImageView imageView, int defaultRes, int radius) {
        RequestBuilder<Drawable> builder = request(imageView, url, defaultRes);
        int px = Math.round(radius * imageView.getResources().getDisplayMetrics().density);
        if (builder != null) builder.transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1))).into(imageView);
    }

    /** null when there is no view or its activity is gone (Glide refuses those). */
    private static RequestBuilder<Drawable> request(ImageView imageView, Object model, int defaultRes) {
        if (imageView == null) return null;
        Context context = imageView.getContext();
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) return null;
        return Glide.with(imageView).load(model).placeholder(defaultRes).error(defaultRes);
    }
}
