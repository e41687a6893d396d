/*
 * Shows a full-screen, non-looping pager of guide images and, when its last page is selected, a
 * button that opens MainAty and closes this screen. On creation it stores false under the
 * "isFirst5" preference, which LoadingAty reads to send later launches straight to MainAty. The
 * drawable list built in initialized() is both the banner's data and the page count that
 * onPageSelected checks against, so it must be filled before setPages reads it.
 */
package com.milatec.kubusi.ui.loading;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.tab.control.banner.ConvenientBanner;
import com.milatec.tab.control.banner.holder.CBViewHolderCreator;
import com.milatec.tab.control.banner.holder.Holder;
import com.milatec.tab.control.banner.listener.OnPageChangeListener;
import com.milatec.tab.toolkit.PreferencesUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GuideAty extends BaseAty {
    @BindView(R.id.guide_cb_content)
    ConvenientBanner guideCbContent;
    @BindView(R.id.guide_view_btn)
    View guideViewBtn;

    /**
     * Drawable ids, one per guide page in display order; their count decides which page index
     * counts as the last.
     */
    private List<Integer> imagesIds;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_guide;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Three images are added here, so the pager has three pages and the button appears on index 2.
     */
    @Override
    protected void initialized() {
        imagesIds = new ArrayList<>();
        imagesIds.add(R.drawable.img_guide_one);
        imagesIds.add(R.drawable.img_guide_two);
        imagesIds.add(R.drawable.img_guide_three);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        // 隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏标题栏
        mActionBar.hide();

        // Written as soon as the screen is set up, not when the button is pressed, so leaving the
        // guide by any route still sends the next launch to MainAty.
        PreferencesUtils.putBoolean(this, "isFirst5", false);

        // Each page inflates item_banner and gets a ViewHolder whose updateUI receives that page's
        // drawable id from imagesIds.
        guideCbContent.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, imagesIds);
        // With looping off the last image is a real end, which the button visibility below depends
        // on.
        guideCbContent.setCanLoop(false);
        guideCbContent.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onPageSelected(int index) {
                // Visible only on the last page: with three images, index 2 gives 3 - 2 = 1 and
                // shows it, while indexes 0 and 1 give 3 and 2 and hide it.
                guideViewBtn.setVisibility((1 == imagesIds.size() - index) ? View.VISIBLE : View.GONE);
            }
        });

        guideViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainAty.class, null);
                // Finishing takes the guide off the back stack, so Back from MainAty does not
                // return here.
                finish();
            }
        });
    }

    /**
     * Holder for one guide page: initView caches the ImageView once and updateUI shows the
     * drawable for the page being bound.
     */
    class ViewHolder extends Holder<Integer> {
        private ImageView itemImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        protected void initView(View itemView) {
            itemImageView = (ImageView) itemView.findViewById(R.id.item_banner_imageview);
            // FIT_XY stretches each image to fill the page whatever its aspect ratio.
            itemImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(Integer data) {
            itemImageView.setImageResource(data);
        }
    }
}
