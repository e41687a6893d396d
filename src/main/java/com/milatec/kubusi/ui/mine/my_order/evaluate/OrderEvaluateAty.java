/*
 * Loads one ordered item from the server, lets the user rate it, write a review and attach up to
 * four photos, then posts the review and closes. The order id and order-goods id come from intent
 * extras in initialized(), and requestData() then fetches the item so showCommodityInfo can fill
 * the header. Photo picking starts a permission request. Its success handler opens a picker capped
 * by the free slots, uploads the picks and replaces the grid adapter's data with the list the
 * server returns. On save, the text, the rating and the comma-joined ids of adapter items that
 * have an id are posted, a refresh flag is set on MyOrderUtils, and the screen finishes.
 */
package com.milatec.kubusi.ui.mine.my_order.evaluate;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.order_info.GetOrderGoodsBean;
import com.milatec.kubusi.bean.system.ImageBean;
import com.milatec.kubusi.bean.system.UploadBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.my_order.evaluate.adt.EvaluateImageAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.utils.MyOrderUtils;
import com.milatec.kubusi.utils.ResourceUtils;
import com.milatec.kubusi.utils.UnitConversionUtils;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.toolkit.permission.PermissionFail;
import com.milatec.tab.toolkit.permission.PermissionSuccess;
import com.milatec.tab.ui.BasePresenter;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <b>Description</b> 订单评价
 * <p>
 */
public class OrderEvaluateAty extends BaseAty {

    /**
     * Sent as the "folder" form field of every upload request, so all evaluation photos share this
     * folder value.
     */
    private final String folder = Constants.FOLDER_EVALUATE;

    /**
     * Intent extra keys that callers must fill. If either value is empty, initialized() calls
     * finish().
     */
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_ORDER_GOODS_ID = "orderGoodsId";

    @BindView(R.id.evaluate_iv_commodity_cover)
    ImageView evaluateIvCommodityCover;
    @BindView(R.id.evaluate_tv_commodity_name)
    TextView evaluateTvCommodityName;
    @BindView(R.id.evaluate_tv_commodity_specification)
    TextView evaluateTvCommoditySpecification;
    @BindView(R.id.evaluate_tv_price)
    TextView evaluateTvPrice;
    @BindView(R.id.evaluate_tv_commodity_number)
    TextView evaluateTvCommodityNumber;
    @BindView(R.id.evaluate_rb_star)
    RatingBar evaluateRbStar;
    @BindView(R.id.evaluate_edt_input)
    EditText evaluateEdtInput;
    @BindView(R.id.evaluate_group_no_image)
    Group evaluateGroupNoImage;
    @BindView(R.id.evaluate_group_have_group)
    Group evaluateGroupHaveGroup;
    @BindView(R.id.evaluate_rv_images)
    RecyclerView evaluateRvImages;
    /**
     * Backs the photo grid. Its data list feeds both the slot count in requestSuccess and the ids
     * sent on save.
     */
    private EvaluateImageAdt evaluateImageAdt;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;

    private String orderId;
    private String orderGoodsId;

    @Override
    protected void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.str_comment);
        // Sets the rating bar's height to the height of the unselected star bitmap. Missing
        // LayoutParams get a wrap-content set, and a zero height leaves the layout unchanged.
        ViewGroup.LayoutParams params = evaluateRbStar.getLayoutParams();
        if (null == params) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int starWidgetHeight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star_without).getHeight();
        if (0 < starWidgetHeight) {
            params.height = starWidgetHeight;
            evaluateRbStar.setLayoutParams(params);
        }
        // Four columns, the same figure as the four-photo limit. Vertical scrolling is turned off
        // so the grid itself never scrolls.
        evaluateRvImages.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Every cell gets a 10dp top margin, and only cells in the last row get a 10dp bottom
        // margin. index counts from the end, so the last item has index 1. With 6 items rowCount
        // is 2: positions 5 and 4 (index 1 and 2) get the bottom margin, while position 3 (index
        // 3) does not. With 8 items rowCount is 0, so positions 4 to 7 (index 4 to 1) all get it.
        evaluateRvImages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = UnitConversionUtils.dp2px(OrderEvaluateAty.this, 10);
                int itemCount = parent.getAdapter().getItemCount();
                int position = parent.getChildLayoutPosition(view);
                int index = itemCount - position;
                if (4 < index) return;
                int rowCount = itemCount % 4;
                if (0 == rowCount) {
                    outRect.bottom = UnitConversionUtils.dp2px(OrderEvaluateAty.this, 10);
                } else if (0 < rowCount && rowCount >= index) {
                    outRect.bottom = UnitConversionUtils.dp2px(OrderEvaluateAty.this, 10);
                }
            }
        });
        evaluateImageAdt = new EvaluateImageAdt(null);
        // When the adapter holds more than one item, the grid group is shown and the no-image
        // group is hidden. With one item or none, it is the other way round.
        evaluateImageAdt.setOnItemCountChangeListener(new EvaluateImageAdt.OnItemCountChangeListener() {
            @Override
            public void onItemCountChange() {
                if (1 < ListUtils.getSize(evaluateImageAdt.getData())) {
                    evaluateGroupNoImage.setVisibility(View.GONE);
                    evaluateGroupHaveGroup.setVisibility(View.VISIBLE);
                } else {
                    evaluateGroupNoImage.setVisibility(View.VISIBLE);
                    evaluateGroupHaveGroup.setVisibility(View.GONE);
                }
            }
        });
        evaluateImageAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_iv_content:
                        // The request code must match the @PermissionSuccess and @PermissionFail
                        // annotations below. Otherwise neither handler runs.
                        requestPermissions(Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                        break;
                    case R.id.image_iv_del:
                        evaluateImageAdt.deleteImage(position);
                        break;
                }

            }
        });
        evaluateImageAdt.setNewData(null);
        evaluateRvImages.setAdapter(evaluateImageAdt);
        // The no-image Group takes no touch (ConstraintLayout 1.1.3): its icon and hint pass taps on.
        findViewById(R.id.evaluate_iv_add).setOnClickListener(v -> onViewClicked());
        text1.setOnClickListener(v -> onViewClicked());
        // The limit 4 is formatted into both hints. It matches the column count and the cap in
        // requestSuccess, so all three change together.
        String text = String.format(ResourceUtils.getString(this, R.string.str_upload_evaluate_image_upper_limit_hint), 4);
        text1.setText(text);
        text2.setText(text);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_order_evaluate;
    }

    @Override
    protected void initialized() {
        // A logged-out user is sent off this screen, since the requests below need the user id.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }

        // orderGoodsId keys the item fetch, and both ids go into the comment request.
        Intent intent = getIntent();
        orderId = intent.getStringExtra(KEY_ORDER_ID);
        orderGoodsId = intent.getStringExtra(KEY_ORDER_GOODS_ID);
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderGoodsId)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        // Fetches the header item, keyed by the logged-in user's id and the order-goods id.
        showProgress();
        getOrderGoods(UserUtils.getUserId(), orderGoodsId);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // Saving needs a login and non-empty review text. Empty text shows the input's hint as
            // a toast and nothing is posted.
            if (!LoginStatusUtils.checkLoginStatus(this)) return super.onOptionsItemSelected(item);
            String content = Commonly.getViewText(evaluateEdtInput);
            if (TextUtils.isEmpty(content)) {
                showToast(evaluateEdtInput.getHint().toString());
                return super.onOptionsItemSelected(item);
            }
            // The float rating is sent as text, so 4.0f becomes "4.0". pictures is the
            // comma-joined id list from getImageIds().
            comment(UserUtils.getUserId(), orderId, orderGoodsId, ""+evaluateRbStar.getRating(), content, getImageIds());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through the generated
        // OrderEvaluateAty_ViewBinding class.
        ButterKnife.bind(this);
    }

    /**
     * Runs only when the permission request with this request code is granted. Items with an empty
     * id are not counted, so the picker limit is 4 minus the items that carry an id. With 3 such
     * items the picker allows 1; with 4 it does not open.
     */
    @PermissionSuccess(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestSuccess() {
        List<ImageBean> data = evaluateImageAdt.getData();
        int existImageCount = 0;
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(data.get(i).getId())) {
                existImageCount++;
            }
        }
        int selectMaxCount = 4 - existImageCount;
        if (0 >= selectMaxCount) return;
        startSelectMultipleImageAty(null, selectMaxCount, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty pick sends nothing. Otherwise all picks go up in one upload request.
                if (ListUtils.isEmpty(result)) return;
                upload(folder, result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs when the storage or camera permission is denied. It only shows a toast saying the
     * picker cannot be opened.
     */
    @PermissionFail(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestFailure() {
        showToast("请求【存储空间】/【拍照】权限失败，无法打开图片选择器！");
    }

    /**
     * Bound by Butter Knife to the no-image Group, and also called from the add icon and the hint
     * text in onCreateActivity. It only starts the permission request; the picker opens from
     * requestSuccess.
     */
    @OnClick(R.id.evaluate_group_no_image)
    public void onViewClicked() {
        requestPermissions(Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    /**
     * Null data leaves the header as laid out. A missing price becomes "0.00" and a missing
     * quantity becomes "0" before they are formatted into their string resources. The price text
     * is parsed as HTML with CSS colors.
     */
    private void showCommodityInfo(GetOrderGoodsBean bean) {
        if (null == bean) return;
        ImageLoader.loadFile2Image(bean.getCover_path(), evaluateIvCommodityCover, R.drawable.img_default);
        evaluateTvCommodityName.setText(bean.getGoods_name());
        evaluateTvCommoditySpecification.setText(bean.getGoods_attr_desc());
        String price = bean.getPrice();
        if (TextUtils.isEmpty(price)) price = "0.00";
        String quantity = bean.getQuantity();
        if (TextUtils.isEmpty(quantity)) quantity = "0";
        evaluateTvPrice.setText(HtmlCompat.fromHtml(String.format(getStr(R.string.str_money_big), price), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));
        evaluateTvCommodityNumber.setText(String.format(getStr(R.string.str_number_have_hint), quantity));
    }

    /**
     * Joins the ids of adapter items that have one, so ids 12 and 15 give "12,15". Items without
     * an id are skipped, and no ids give an empty string.
     */
    private String getImageIds() {
        List<ImageBean> data = evaluateImageAdt.getData();
        StringBuffer sb = new StringBuffer();
        int size = ListUtils.getSize(data);
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(data.get(i).getId())) {
                if (0 < sb.length()) sb.append(",");
                sb.append(data.get(i).getId());
            }
        }
        return sb.toString();
    }

    private void comment(String mId, String orderId, String orderGoodsId, String level, String content, String pictures) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId, new boolean[0]);
        params.put("order_id", orderId, new boolean[0]);
        params.put("order_goods_id", orderGoodsId, new boolean[0]);
        params.put("level", level, new boolean[0]);
        params.put("content", content, new boolean[0]);
        params.put("pictures", pictures, new boolean[0]);
        // On completion the server message is shown as a toast, MyOrderUtils' all-refresh flag is
        // set to true, and the screen closes.
        new ApiTool<Void>().postApi("OrderInfo/comment", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                showToast(data.getMessage());
                MyOrderUtils.getInstance().setAllRefresh(true);
                finish();
            }
        });
    }
    private void getOrderGoods(String mId, String orderGoodsId) {
        HttpParams params = new HttpParams();
        params.put("m_id", mId, new boolean[0]);
        params.put("order_goods_id", orderGoodsId, new boolean[0]);
        new ApiTool<GetOrderGoodsBean>().postApi("OrderInfo/getOrderGoods", params, new ApiListener<MilaTecResponse<GetOrderGoodsBean>>() {
            @Override
            public void onComplete(MilaTecResponse<GetOrderGoodsBean> data, Call call, Response response) {
                // When the response carries no data, showCommodityInfo returns early and the
                // header stays unchanged.
                showCommodityInfo(data.getData());
            }
        });
    }
    private void upload(String folder, List<LocalMedia> images) {
        HttpParams params = new HttpParams();
        params.put("folder", folder, new boolean[0]);
        int size = ListUtils.getSize(images);
        for (int i = 0; i < size; i++) {
            // From Android Q on, the picker's Android-Q path is used instead of getPath(). Each
            // file goes in its own field: image0, image1 and so on.
            String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? images.get(i).getAndroidQToPath() : images.get(i).getPath();
            File image = new File(path);
            params.put("image" + i, image);
        }
        new ApiTool<UploadBean>().postApi(this, "System/upload", params, new ApiListener<MilaTecResponse<UploadBean>>() {
            @Override
            public void onComplete(MilaTecResponse<UploadBean> data, Call call, Response response) {
                // Replaces the adapter's whole list with the returned list, so the grid shows
                // exactly what the response holds.
                evaluateImageAdt.setNewData(data.getData().getList());
            }
        });
    }
}
