/*
 * Grid adapter for report pictures. It holds the uploaded images, which are those with a non-empty
 * id, followed by one empty placeholder tile used to add more. setNewData and deleteImage both
 * rebuild the list the same way: they drop every id-less entry, then append one placeholder if
 * fewer than nine entries remain, so the add tile vanishes at nine images. Each change is reported
 * to the optional count listener.
 */
package com.milatec.kubusi.ui.shop.report.adt;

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

public class ReportImageAdt extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    private OnItemCountChangeListener itemCountChangeListener;

    public ReportImageAdt(List<ImageBean> data) {
        super(R.layout.listitem_report_shop_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {

        // An id-less item is drawn as the upload icon with the delete button hidden, and only its
        // image listens for clicks. A filled item shows the remote picture and its delete button.
        if (TextUtils.isEmpty(item.getId())) {
            ImageLoader.loadResId2Image(R.drawable.icon_upload_image,
                    (ImageView) helper.getView(R.id.image_iv_content), R.drawable.img_default);
            helper.addOnClickListener(R.id.image_iv_content)
                    .setGone(R.id.image_iv_del, false);
        } else {
            ImageLoader.loadUrl2Image(item.getAbs_url(),
                    (ImageView) helper.getView(R.id.image_iv_content), R.drawable.img_default);
            helper.addOnClickListener(R.id.image_iv_del)
                    .setGone(R.id.image_iv_del, true);
        }
    }

    /**
     * Appends rather than replaces. For example, 2 images plus the add tile, with 3 new uploads,
     * become 5 images plus the add tile.
     */
    @Override
    public void setNewData(List<ImageBean> data) {
        List<ImageBean> imageData = getData();
        if (imageData == null) imageData = new ArrayList<>();
        if (!ListUtils.isEmpty(data)) {
            imageData.addAll(data);
        }
        // The i-- keeps the index on the element that moved into the removed slot, so consecutive
        // empty entries are all dropped.
        for (int i = 0; i < ListUtils.getSize(imageData); i++) {
            if (TextUtils.isEmpty(imageData.get(i).getId())) {
                imageData.remove(i);
                i--;
            }
        }
        // 添加添加图片标识
        if (ListUtils.getSize(imageData) < 9) imageData.add(new ImageBean());

        super.setNewData(imageData);
        if (itemCountChangeListener != null) {
            itemCountChangeListener.onItemCountChange();
        }
    }

    public void setOnItemCountChangeListener(OnItemCountChangeListener itemCountChangeListener) {
        this.itemCountChangeListener = itemCountChangeListener;
    }

    /**
     * Out-of-range positions are ignored. After the removal, the list is rebuilt the same way as
     * in setNewData.
     */
    public void deleteImage(int pos) {
        List<ImageBean> systemImages = getData();
        if (pos >= 0 && pos < ListUtils.getSize(systemImages)) {
            systemImages.remove(pos);

            for (int i = 0; i < ListUtils.getSize(systemImages); i++) {
                if (TextUtils.isEmpty(systemImages.get(i).getId())) {
                    systemImages.remove(i);
                    i--;
                }
            }
            if (ListUtils.getSize(systemImages) < 9) systemImages.add(new ImageBean());
            super.setNewData(systemImages);
            if (itemCountChangeListener != null) {
                itemCountChangeListener.onItemCountChange();
            }
        }
    }

    public interface OnItemCountChangeListener {
        void onItemCountChange();
    }
}
