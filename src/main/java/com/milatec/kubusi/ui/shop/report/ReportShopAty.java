/*
 * Screen where a user reports a shop with a required text reason and up to nine pictures. The shop
 * id comes from the launching intent, and a logged-in user is required. Tapping the add tile asks
 * for storage and camera permissions. When they are granted, a multi-picker opens, the chosen
 * files are posted to System/upload right away, and the returned images are merged into
 * ReportImageAdt. On submit, the ids of the uploaded images are joined with commas and sent with
 * the reason to Shop/report, after which the server message is shown and the screen closes.
 */
package com.milatec.kubusi.ui.shop.report;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.milatec.kubusi.bean.system.ImageBean;
import com.milatec.kubusi.bean.system.UploadBean;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.kubusi.ui.shop.report.adt.ReportImageAdt;
import com.milatec.kubusi.utils.UserUtils;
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

public class ReportShopAty extends BaseAty {

    public static final String KEY_SHOP_ID = "shopId";

    @BindView(R.id.content_edt)
    EditText contentEdt;
    @BindView(R.id.iamges_rv)
    RecyclerView iamgesRv;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    private String shopId;

    private ReportImageAdt mReportImageAdt;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_report_shop);

        // Three-column grid; vertical scrolling is turned off, so the grid does not scroll on its
        // own.
        iamgesRv.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list starts with one empty ImageBean, which the adapter draws as the add-picture
        // tile. Only that tile reacts to image_iv_content clicks, and only filled tiles expose
        // image_iv_del.
        mReportImageAdt = new ReportImageAdt(null);
        mReportImageAdt.addData(new ImageBean());
        mReportImageAdt.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_iv_content:
                        // The request code must match the @PermissionSuccess and @PermissionFail
                        // handlers below.
                        requestPermissions(Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                        break;
                    case R.id.image_iv_del:
                        // deleteImage also re-adds the add tile when fewer than nine entries
                        // remain.
                        mReportImageAdt.deleteImage(position);
                        break;
                }
            }
        });
        iamgesRv.setAdapter(mReportImageAdt);
    }

    @Override
    protected void initialized() {
        // finish() does not return from this method, so the login check below still runs even when
        // the shop id is missing.
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);
        if (TextUtils.isEmpty(shopId)) finish();

        // A report needs a user id; without one the login screen is opened and this screen closes.
        if (TextUtils.isEmpty(UserUtils.getUserId())) {
            startActivity(LoginAty.class, null);
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_report_shop;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void requestData() {

    }

    /**
     * Only tiles with a server id are counted, and the picker may select just the rest of the
     * nine. For example, with 4 uploaded images plus the add tile, maxCount is 9 - 4 = 5; with 9
     * images the picker is not opened.
     */
    @PermissionSuccess(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestSuccess() {
        List<ImageBean> systemImageMap = mReportImageAdt.getData();
        int localImageCount = 0;
        int allImageCount = ListUtils.getSize(systemImageMap);
        for (int i = 0; i < allImageCount; i++) {
            if (!TextUtils.isEmpty(systemImageMap.get(i).getId())) localImageCount++;
        }
        int maxCount = 9 - localImageCount;
        if (maxCount <= 0) return;
        startSelectMultipleImageAty(null, maxCount, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Selected files are uploaded at once, not when the report is submitted.
                if (ListUtils.isEmpty(result)) return;
                upload(FOLDER_REPORT_LIST, result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @PermissionFail(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestFailure() {
        showToast("请求【存储空间】/【拍照】权限失败，无法打开图片选择器！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.commit_tv)
    public void onViewClicked() {
        String content = Commonly.getViewText(contentEdt);
        // An empty reason blocks the report, and the field's hint text is shown as the message.
        if (TextUtils.isEmpty(content)) {
            showToast(contentEdt.getHint().toString());
            return;
        }

        report(shopId, UserUtils.getUserId(), content, getImageIds());
    }

    /**
     * Joins the ids of uploaded images with commas and skips the add tile. For example, ids 12 and
     * 15 give "12,15", and no images give an empty string.
     */
    private String getImageIds(){
        List<ImageBean> systemImageList = mReportImageAdt.getData();
        StringBuffer stringBuffer = new StringBuffer();
        int allImageCount = ListUtils.getSize(systemImageList);
        for (int i = 0; i < allImageCount; i++) {
            if (!TextUtils.isEmpty(systemImageList.get(i).getId())) {
                if (stringBuffer.length() > 0) stringBuffer.append(",");
                stringBuffer.append(systemImageList.get(i).getId());
            }
        }
        return stringBuffer.toString();
    }

    private final String FOLDER_REPORT_LIST = "3"; // 举报图片

    /**
     * Posts every selected file in one request as image0, image1 and so on, together with the
     * folder value. From Android Q on, the path comes from getAndroidQToPath; earlier versions use
     * getPath.
     */
    private void upload(String folder, List<LocalMedia> selectImageList) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("folder", folder);
        int size = ListUtils.getSize(selectImageList);
        for (int i = 0; i < size; i++) {
            String imageLocalPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageLocalPath = selectImageList.get(i).getAndroidQToPath();
            } else {
                imageLocalPath = selectImageList.get(i).getPath();
            }
            httpParams.put("image" + i, new File(imageLocalPath));
        }
        new ApiTool<MilaTecResponse<UploadBean>>().postApi(this, "System/upload", httpParams, new ApiListener<MilaTecResponse<UploadBean>>() {
            @Override
            public void onComplete(MilaTecResponse<UploadBean> response, Call call, Response response2) {
                // The adapter's setNewData appends the returned images to the current list rather
                // than replacing it.
                mReportImageAdt.setNewData(response.getData().getList());
            }
        });
    }

    /**
     * The reason and the comma-joined image ids (as picture) are sent with the user and shop ids.
     * On completion the server message is toasted and the screen closes.
     */
    private void report(String shopId, String userId, String reason, String images) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("m_id", userId);
        httpParams.put("shop_id", shopId);
        httpParams.put("reason", reason);
        httpParams.put("picture", images);
        new ApiTool<MilaTecResponse<String>>().postApi("Shop/report", httpParams, new ApiListener<MilaTecResponse<String>>() {
            @Override
            public void onComplete(MilaTecResponse<String> response, Call call, Response response2) {
                showToast(response.getMessage());
                finish();
            }
        });
    }
}
