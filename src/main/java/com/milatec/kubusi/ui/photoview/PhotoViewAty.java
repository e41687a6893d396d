/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the "data" string-list
 * extra, starting at the index in the "pos" extra. requestData builds one PhotoView per URL, loads
 * each with Glide (with a default drawable on failure) and hands the list to a PhotoViewAdap on
 * the pager. Two indicators follow the current page: a "n/size" text and a row of dot ImageViews
 * that initNumber builds and updataNumber marks through their selected state. Tapping a photo ends
 * the screen through AppManager.
 */
package com.milatec.kubusi.ui.photoview;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.view.photoview.PhotoView;
import com.milatec.kubusi.view.photoview.PhotoViewAttacher;
import com.milatec.tab.toolkit.AppManager;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewAty extends BaseAty {
	BigPhotoViewPager viewPager;
	TextView tvNumber;
	private LinearLayout linlayNumber;

	/**
	 * Page views in URL order; the adapter gets this same list, and onDestroy empties it.
	 */
	private List<PhotoView> lists;

	@Override
	protected void initialized() {
        // Hides the action bar and sets the fullscreen window flag so the gallery covers the whole
        // screen.
        mActionBar.hide();
		viewPager = (BigPhotoViewPager) findViewById(R.id.photoview_vp_page);
		tvNumber = (TextView) findViewById(R.id.photoview_tv_number);
		linlayNumber = (LinearLayout) findViewById(R.id.photoview_linlay_number);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
	}

	@Override
	protected void requestData() {
		// The size of this URL list sets the page count, the dot count and the denominator of the
		// counter text.
		final ArrayList<String> data = getIntent().getStringArrayListExtra("data");
		Log.e("TAG", "数据s大小s=" + data.size());

		lists=new ArrayList<PhotoView>();
		for(int i=0;i<data.size();i++) {
			final PhotoView photoView = new PhotoView(this);
			Glide.with(getApplicationContext()).setDefaultRequestOptions(
					new RequestOptions()
							.error(R.drawable.img_default)//加载失败图片
			).load(data.get(i)).into(photoView);
			lists.add(photoView);
			// A tap on the drawn image ends the screen, while a tap outside it does nothing.
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					AppManager.getInstance().killActivity(PhotoViewAty.this);
				}

				@Override
				public void onOutsidePhotoTap() {
				}
			});
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps both indicators in step with the pager: selecting the third of five pages
				// shows "3/5" and selects the dot at index 2.
				updataNumber(data.size(), position);
				updataNumber(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewPager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
		viewPager.setAdapter(new PhotoViewAdap(lists));
		// The dots must exist before updataNumber(pos) below can select one, so initNumber runs
		// first.
		initNumber(data.size());
		updataNumber(getIntent().getIntExtra("pos", 0));
		updataNumber(data.size(), getIntent().getIntExtra("pos", 0));
		// Moves the pager to the start page now that the adapter is set.
		viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
	}

	private void updataNumber(int size, int pos) {
		// The text is one-based: pos 0 with size 4 shows "1/4".
		tvNumber.setText((pos + 1) + "/" + size);
	}

	private void updataNumber(int pos) {
		// Selects only the child at index pos and clears all the others; a pos past the last dot
		// leaves none selected.
		int childCount = linlayNumber.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = linlayNumber.getChildAt(i);
			if (pos == i)
				view.setSelected(true);
			else
				view.setSelected(false);
		}
	}

	private void initNumber(int size) {
		// Adds one 5dp dot per image, with a 10dp left margin on every dot but the first, so the
		// row has no leading gap.
		for (int i = 0; i < size; i++) {
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.width = dp2px(5);
			layoutParams.height = dp2px(5);
			if (i != 0)
				layoutParams.leftMargin = dp2px(10);
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_img_index));
			imageView.setSelected(false);
			linlayNumber.addView(imageView);
		}
	}

	// dp 转 px
	private int dp2px(int dp) {
		// Scales by screen density and truncates: dp2px(5) gives 10 at density 2.0 and 7 (from
		// 7.5) at density 1.5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDestroy() {
		// Empties the page list only when it holds entries, then drops the reference before the
		// superclass teardown runs.
		if (ListUtils.getSize(lists)>0)
			lists.clear();
		lists = null;
		super.onDestroy();
		System.gc();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.aty_photoview;
	}

	@Override
	protected BasePresenter getPresenter() {
		// This screen uses no presenter.
		return null;
	}
}
