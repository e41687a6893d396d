/*
 * Screen listing the current user's group-buy orders, filtered by a status tab and fetched page by
 * page from ActivityGroup/myGroup. Selecting a tab, swiping down and the requestData call all go
 * through refresh, which resets page to 1; the adapter's load-more callback goes through load,
 * which advances it. The shared page and currentStatus fields decide which request is sent and
 * which responses are still applied. Row buttons open the product details or, after confirmation,
 * delete an order through ActivityGroup/delGroup and then refresh.
 */
package com.milatec.kubusi.ui.mine.my_group;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.activity_group.MyGroupBean;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.commodity.details.CommodityDetailsAty;
import com.milatec.kubusi.ui.mine.my_group.adt.MyGroupAdt;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的拼团
 */

public class MyGroupAty extends BaseAty {

	@BindView(R.id.my_group_tl_status)
	TabLayout myGroupTlStatus;
	@BindView(R.id.my_group_rv_content)
	RecyclerView myGroupRvContent;
	@BindView(R.id.my_group_srl_refresh)
	SwipeRefreshLayout myGroupSrlRefresh;

	private MyGroupAdt mMyGroupAdt;
	/**
	 * Number of the last page requested; 1 after any refresh, raised by load and lowered again
	 * when a load fails.
	 */
	private int page = 1;
	/**
	 * Status code sent as the status parameter; "-1" matches the first tab's tag, and
	 * onTabSelected replaces it with the selected tab's tag.
	 */
	private String currentStatus = "-1";

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.aty_my_group;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setTitle(R.string.str_my_group);
		myGroupSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
		// Swipe refreshes skip the progress dialog because the swipe layout shows its own
		// indicator, which onFinish turns off.
		myGroupSrlRefresh.setOnRefreshListener(() -> refresh(false));
		initializeStatus();
		myGroupRvContent.setLayoutManager(new LinearLayoutManager(this));
		myGroupRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// No top gap while the list is empty, so the empty view is not pushed down;
				// otherwise every row gets 10dp above it.
				if (ListUtils.isEmpty(mMyGroupAdt.getData())) {
					return;
				}
				outRect.top = dp2px(10);
			}
		});

		// Starts with no data, so the empty view shows until the first page arrives; load-more
		// calls load when the list is scrolled to its end.
		mMyGroupAdt = new MyGroupAdt(null);
		mMyGroupAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
		mMyGroupAdt.setEnableLoadMore(true);
		mMyGroupAdt.setOnLoadMoreListener(() -> load(), myGroupRvContent);
		mMyGroupAdt.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle = new Bundle();
				// The details screen receives only the order's group list id, under the key
				// groupListId.
				bundle.putString("groupListId", mMyGroupAdt.getItem(position).getGroup_list_id());
				startActivity(MyGroupDetailsAty.class, bundle);
			}
		});
		mMyGroupAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				MyGroupBean.GroupBean group = mMyGroupAdt.getItem(position);
				switch (view.getId()) {
					case R.id.my_group_tv_function_one:
						clickFunctionOne(group);
						break;
					case R.id.my_group_tv_function_two:
						clickFunctionTwo(group);
						break;
				}
			}
		});

		myGroupRvContent.setAdapter(mMyGroupAdt);
	}

	@Override
	protected void initialized() {

	}

	@Override
	protected void requestData() {
		// Only this first load shows the progress dialog; later refreshes do not.
		refresh(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * 初始化状态
	 */
	private void initializeStatus() {
		myGroupTlStatus.addTab(myGroupTlStatus.newTab().setText(R.string.str_all).setTag("-1"));
		myGroupTlStatus.addTab(myGroupTlStatus.newTab().setText(R.string.str_underway).setTag("1"));
		myGroupTlStatus.addTab(myGroupTlStatus.newTab().setText(R.string.str_secceed).setTag("2"));
		myGroupTlStatus.addTab(myGroupTlStatus.newTab().setText(R.string.str_failure).setTag("3"));
		myGroupTlStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Every tag set above is a String, so the cast holds; changing status refetches
				// page 1 for that status.
				currentStatus = (String) tab.getTag();
				refresh(false);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * 点击第一个功能按钮
	 */
	private void clickFunctionOne(MyGroupBean.GroupBean group) {
		if (null == group) {
			return;
		}
		Bundle bundle = new Bundle();
		// A switch on a String needs a non-null status, since a null one throws
		// NullPointerException; only status "3" acts, opening the product details as commodity
		// type "3" with the goods and group-goods ids, while "1" and "2" do nothing.
		switch (group.getStatus()) {
			case "1":
				break;
			case "2":
				break;
			case "3":
				bundle.putString("commodityType", "3");
				bundle.putString("goodsId", group.getGoods_id());
				bundle.putString("groupGoodsId", group.getGroup_goods_id());
				startActivity(CommodityDetailsAty.class, bundle);
				break;
		}
	}

	/**
	 * 点击第二个功能按钮
	 */
	private void clickFunctionTwo(final MyGroupBean.GroupBean group) {
		if (null == group) {
			return;
		}
		switch (group.getStatus()) {
			case "1":
				break;
			case "2":
				break;
			case "3":
				// Deletion happens only on the dialog's confirm; cancel leaves the order
				// untouched, and group is final so the callback can read its id.
				new HintDialog().setHintContent(getStr(R.string.str_delete_group_order_hint)).setCallback(new HintDialog.Callback() {
					@Override
					public void onConfirm(View contentView, String tag) {
						showProgress();
						delGroup(UserUtils.getUserId(), group.getGroup_list_id());
					}

					@Override
					public void onCancel(View contentView, String tag) {

					}
				}).show(getSupportFragmentManager(), "delete");
				break;
		}
	}

	/**
	 * 刷新数据
	 *
	 * @param isShowProgress 是否显示进度
	 */
	private void refresh(boolean isShowProgress) {
		if (isShowProgress) {
			showProgress();
		}
		// Resetting page before the request lets the response check drop an older load-more
		// answer: if page 2 is still pending when the user refreshes, page becomes 1 and the later
		// "2" response no longer matches.
		page = 1;
		myGroup(UserUtils.getUserId(), currentStatus, "" + page);
	}

	/**
	 * 加载数据
	 */
	private void load() {
		// For example, after page 2 has loaded, page becomes 3 and "3" is requested.
		page++;
		myGroup(UserUtils.getUserId(), currentStatus, "" + page);
	}

	/**
	 * 我的拼团列表
	 */
	private void myGroup(String mId, String status, String p) {
		HttpParams params = new HttpParams();
		params.put("m_id", mId);
		params.put("status", status);
		params.put("p", p);
		new ApiTool<>().postApi("ActivityGroup/myGroup", params, new ApiListener<MilaTecResponse<MyGroupBean>>() {
			@Override
			public void onComplete(MilaTecResponse<MyGroupBean> response, Call call, Response rawResponse) {
				List<MyGroupBean.GroupBean> list = response.getData().getList();
				// A page-1 response is a refresh and replaces the whole list; a later page is
				// used only while it is still the page being loaded.
				if ("1".equals(p)) {
					// 刷新
					mMyGroupAdt.setNewData(list);
				} else if (p.equals("" + page)) {
					// An empty later page means there is no more data, so load-more is switched
					// off rather than asked again.
					if (ListUtils.isEmpty(list)) {
						// 全部加载完毕
						mMyGroupAdt.loadMoreEnd();
					} else {
						// 当前页加载完毕
						mMyGroupAdt.loadMoreComplete();
						mMyGroupAdt.addData(list);
					}
				}
			}

			@Override
			public void onError(String error, Call call, Response rawResponse) {
				// Only a failed load-more is undone: page goes back by one so the retry asks for
				// the same page, e.g. a failed page 3 leaves page at 2 and the next load requests
				// 3 again. A failed refresh leaves the current list as it was.
				if (mMyGroupAdt.isLoading()) {
					// 加载数据失败
					mMyGroupAdt.loadMoreFail();
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or error; the null check covers the view field having been
				// cleared by unbinding.
				if (null != myGroupSrlRefresh && myGroupSrlRefresh.isRefreshing()) {
					myGroupSrlRefresh.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * 删除拼团
	 */
	private void delGroup(String mId, String groupListId) {
		HttpParams params = new HttpParams();
		params.put("m_id", mId);
		params.put("group_list_id", groupListId);
		new ApiTool<>().postApi("ActivityGroup/delGroup", params, new ApiListener<MilaTecResponse<Void>>() {
			@Override
			public void onComplete(MilaTecResponse<Void> response, Call call, Response rawResponse) {
				// Shows the server's message and reloads page 1 so the deleted order leaves the
				// list; no error handler is given here.
				showToast(response.getMessage());
				refresh(false);
			}
		});
	}
}
