/*
 * Shows a fixed list of PhotoViews as the pages of a pager; each page object is the view itself,
 * added when the page is created and removed when the page is dropped.
 */
package com.milatec.kubusi.ui.photoview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.milatec.kubusi.view.photoview.PhotoView;

import java.util.List;

/**
 * Pages of the picture viewer: one ready-made PhotoView per picture.
 */
public class PhotoViewAdap extends PagerAdapter {

    private final List<PhotoView> list;

    public PhotoViewAdap(List<PhotoView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so instantiateItem is never reached with it.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // addView needs a view with no parent, so a PhotoView must appear only once in the list.
        PhotoView view = list.get(position);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
