/*
 * Shows the shopping cart as a swipe-to-refresh list and passes each user action to
 * CartPresenterImpl, which answers through the CartView methods at the bottom of the class. Taps
 * on shops, commodities, quantity buttons and check boxes go from CartAdt's listeners to the
 * presenter. The presenter pushes back the list, the total, and the check and edit states. Every
 * adapter change notification calls presenter.cartListRefreshed so the presenter can react to the
 * new contents. The edit, select-all and function buttons hold no state of their own beyond the
 * selected flag that the presenter sets through changeEditStatus and changeAllCheckStatus.
 */
package com.milatec.kubusi.ui.cart;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.cart.CartListBean;
import com.milatec.kubusi.bean.cart.GetTotalAmountsBean;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.cart.adt.CartAdt;
import com.milatec.kubusi.utils.CartUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.toolkit.ListUtils;

import java.util.List;

public class CartFgt extends BaseFgt<CartView, CartPresenterImpl> implements CartView {

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_cart;
    }

    @Override
    protected void initialized() {

    }

    @BindView(R.id.cart_tv_edit)
    TextView cartTvEdit;
    @BindView(R.id.cart_rv_content)
    RecyclerView cartRvContent;
    @BindView(R.id.cart_srl_refresh)
    SwipeRefreshLayout cartSrlRefresh;
    @BindView(R.id.cart_tv_all_select)
    TextView cartTvAllSelect;
    @BindView(R.id.cart_group_total)
    Group cartGroupTotal;
    @BindView(R.id.cart_tv_total)
    TextView cartTvTotal;
    @BindView(R.id.cart_tv_function_btn)
    TextView cartTvFunctionBtn;
    /**
     * Created in onCreateFragment and read by the item decoration and the click listeners; it
     * starts with null data, so the empty view is shown until showCartList fills it.
     */
    private CartAdt mCartAdt;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {

        // Pull-to-refresh reloads without the loading indicator, and the spinner is cleared later
        // through stopRefresh.
        cartSrlRefresh.setColorSchemeColors(getClr(R.color.clr_refresh_progress));
        cartSrlRefresh.setOnRefreshListener(() -> presenter.refreshCart(false));

        cartRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration reads mCartAdt only during layout, which cannot happen before the adapter
        // is assigned and set below, so the later assignment is in time. While the adapter has no
        // data no gap is added and the empty view sits flush; otherwise each row gets a 10 dp top
        // offset.
        cartRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (ListUtils.isEmpty(mCartAdt.getData())) {
                    return;
                }
                outRect.top = dp2px(10);
            }
        });

        mCartAdt = new CartAdt(null);
        mCartAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the shop header tap is handled; position indexes the adapter's data, so
                // getItem returns the shop group whose shop info is passed on.
                switch (view.getId()) {
                    case R.id.cart_tv_shop:
                        presenter.enterShop(mCartAdt.getItem(position).getShop_info());
                        break;

                    default:
                        break;
                }
            }
        });
        mCartAdt.setOnCommodityClickListener(new CartAdt.OnCommodityClickListener() {
            @Override
            public void onClickCommodity(CartListBean.ListBean.GoodsListBean commodityBean) {
                presenter.enterCommodity(commodityBean);
            }

            @Override
            public void onAddCommodity(CartListBean.ListBean.GoodsListBean commodityBean) {
                // addType "1" asks the presenter to raise the quantity, while onMinusCommodity
                // below sends "0" to lower it.
                presenter.changeCommodityNumber(commodityBean, "1");
            }

            @Override
            public void onMinusCommodity(CartListBean.ListBean.GoodsListBean commodityBean) {
                presenter.changeCommodityNumber(commodityBean, "0");
            }

            @Override
            public void onChangeCheckStatus(CartListBean.ListBean.GoodsListBean commodityBean) {
                presenter.changeCommodityCheckStatus(commodityBean);
            }
        });
        mCartAdt.setEmptyView(new EmptyView(getContext()).setHint(getStr(R.string.str_defatult_no_data_hint)));
        cartRvContent.setAdapter(mCartAdt);

        // Every kind of change notification, from the full reset in showCartList's setNewData to
        // single-item updates, tells the presenter the list has changed, whatever triggered it.
        mCartAdt.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                presenter.cartListRefreshed();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                presenter.cartListRefreshed();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                presenter.cartListRefreshed();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                presenter.cartListRefreshed();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                presenter.cartListRefreshed();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                presenter.cartListRefreshed();
            }

        });

    }

    @Override
    protected CartPresenterImpl getPresenter() {
        return new CartPresenterImpl();
    }

    @Override
    protected void requestData() {
        // The first load shows the loading indicator; later reloads from pull-to-refresh and
        // onResume pass false.
        presenter.refreshCart(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return to the screen only when the shared CartUtils flag asks for it;
        // otherwise resuming keeps the current list without a request.
        if (CartUtils.getInstance().isRefresh()) {
            presenter.refreshCart(false);
        }
    }

    @OnClick({R.id.cart_tv_edit, R.id.cart_tv_all_select, R.id.cart_tv_function_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_tv_edit:
                // Sends the opposite of the button's current selected state, and the button
                // changes only when the presenter calls back changeEditStatus. For example, an
                // unselected edit button requests changeEditStatus(true).
                presenter.changeEditStatus(!cartTvEdit.isSelected());
                break;
            case R.id.cart_tv_all_select:
                // Same toggle rule as the edit button: the select-all button is updated only
                // through changeAllCheckStatus.
                presenter.changeAllCheckStatus(!cartTvAllSelect.isSelected());
                break;
            case R.id.cart_tv_function_btn:
                presenter.clickFunctionBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public void showCartList(List<CartListBean.ListBean> cartList) {
        mCartAdt.setNewData(cartList);
    }

    @Override
    public void showTotalAmounts(GetTotalAmountsBean bean) {
        // Falls back to "0.00" when the bean is null or its price is empty, so the label never
        // shows a blank amount. A null bean formats str_money with "0.00", and a bean holding
        // "12.50" formats it with "12.50".
        String priceTotal = "0.00";
        if (null != bean && !TextUtils.isEmpty(bean.getPrice_total())) {
            priceTotal = bean.getPrice_total();
        }
        priceTotal = TextUtils.isEmpty(priceTotal) ? "0.00" : priceTotal;
        cartTvTotal.setText(String.format(getStr(R.string.str_money), priceTotal));
    }

    @Override
    public void changeAllCheckStatus(boolean isAllCheck) {
        cartTvAllSelect.setSelected(isAllCheck);
    }

    @Override
    public void changeEditStatus(boolean isEdit) {
        // Edit mode hides the total group and turns the function button into a delete button;
        // leaving it restores the total and the settlement label. The function button's selected
        // flag follows the mode.
        if (isEdit) {
            cartTvEdit.setSelected(true);
            cartTvEdit.setText(R.string.str_succeed);

            cartGroupTotal.setVisibility(View.GONE);
            cartTvFunctionBtn.setSelected(true);
            cartTvFunctionBtn.setText(R.string.str_delete);
        } else {
            cartTvEdit.setSelected(false);
            cartTvEdit.setText(R.string.str_edit);

            cartGroupTotal.setVisibility(View.VISIBLE);
            cartTvFunctionBtn.setSelected(false);
            cartTvFunctionBtn.setText(R.string.str_to_settlement);
        }
    }

    @Override
    public void stopRefresh() {
        // The null check covers calls that arrive after CartFgt_ViewBinding.unbind has set this
        // field to null.
        if (null != cartSrlRefresh && cartSrlRefresh.isRefreshing()) {
            cartSrlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void startAty(Class<? extends AppCompatActivity> aty, Bundle bundle) {
        startActivity(aty, bundle);
    }

    @Override
    public void showDeleteCommodityDialog() {
        // Only confirming calls presenter.confirmDeleteCommodity; cancelling makes no call back to
        // the presenter.
        new HintDialog()
                .setHintContent(getStr(R.string.str_delete_cart_commodity_hint))
                .setCallback(new HintDialog.Callback() {
                    @Override
                    public void onConfirm(View contentView, String tag) {
                        presenter.confirmDeleteCommodity();
                    }

                    @Override
                    public void onCancel(View contentView, String tag) {

                    }
                }).show(getChildFragmentManager(), "delete");
    }
}
