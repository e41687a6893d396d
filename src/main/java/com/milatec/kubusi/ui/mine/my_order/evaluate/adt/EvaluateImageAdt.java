/*
 * Shows the images picked for an evaluation as a grid of at most four cells, where an item with an
 * empty id is an "add" placeholder drawn as a camera icon. setNewData and deleteImage rebuild the
 * list the same way: remove every placeholder, add one new placeholder only while fewer than four
 * items remain, then tell the listener the count changed. Clicks go to the content view for the
 * placeholder and to the delete view for real images, so the host tells the two apart by view id.
 */
package com.milatec.kubusi.ui.mine.my_order.evaluate.adt;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.ImageBean;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.toolkit.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateImageAdt extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    private OnItemCountChangeListener itemCountChangeListener;

    public EvaluateImageAdt(List<ImageBean> data) {
        super(R.layout.listitem_edit_image_75dp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        // The play icon is hidden in every cell, whether it holds an image or the placeholder.
        helper.setGone(R.id.image_iv_play, false);
        if (TextUtils.isEmpty(item.getId())) {
            ImageLoader.loadResId2Image(R.drawable.icon_camera, (ImageView) helper.getView(R.id.image_iv_content), R.drawable.img_default);
            helper.addOnClickListener(R.id.image_iv_content)
                    .setGone(R.id.image_iv_del, false);
        } else {
            ImageLoader.loadUrl2Image(item.getAbs_url(), (ImageView) helper.getView(R.id.image_iv_content), R.drawable.img_default);
            helper.addOnClickListener(R.id.image_iv_del)
                    .setGone(R.id.image_iv_del, true);
        }
    }

    @Override
    public void setNewData(List<ImageBean> newData) {
        List<ImageBean> data = getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(newData)) {
            data.addAll(newData);
        }
        for (int i = 0; i < ListUtils.getSize(data); i++) {
            if (TextUtils.isEmpty(data.get(i).getId())) {
                data.remove(i);
                // Step back after a removal so the element that shifted into index i is still
                // checked.
                i--;
            }
        }
        // Once four real images are present no placeholder is added, so no further "add" cell is
        // shown.
        if (ListUtils.getSize(data) < 4) {
            data.add(new ImageBean());
        }
        super.setNewData(data);
        if (itemCountChangeListener != null) {
            itemCountChangeListener.onItemCountChange();
        }
    }

    public void setOnItemCountChangeListener(OnItemCountChangeListener itemCountChangeListener) {
        this.itemCountChangeListener = itemCountChangeListener;
    }

    /**
     * Positions outside the list are ignored, and the listener is not called.
     */
    public void deleteImage(int position) {
        List<ImageBean> data = getData();
        if (position >= 0 && position < ListUtils.getSize(data)) {
            data.remove(position);
            for (int i = 0; i < ListUtils.getSize(data); i++) {
                if (TextUtils.isEmpty(data.get(i).getId())) {
                    data.remove(i);
                    i--;
                }
            }
            if (ListUtils.getSize(data) < 4) {
                data.add(new ImageBean());
            }
            super.setNewData(data);
            if (itemCountChangeListener != null) {
                itemCountChangeListener.onItemCountChange();
            }
        }
    }

    public interface OnItemCountChangeListener {
        void onItemCountChange();
    }
}
