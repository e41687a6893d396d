/*
 * Lets a logged-in user supply three identity photos (front, back and held in hand) and passes
 * their server image ids back to the caller. Ids arrive as intent extras, and those present are
 * fetched and shown. Tapping a photo requests storage and camera permission, opens a picker,
 * uploads the chosen file and stores the returned id in that photo's field. The save menu item
 * checks that all three ids are non-empty, confirms with a dialog, then returns the ids with
 * RESULT_OK and closes. The three tap targets stay disabled while a pick is in progress, so the
 * remembered photo cannot change mid-pick.
 */
package com.milatec.kubusi.ui.mine.shop_enter.identification_photo;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.system.ImageBean;
import com.milatec.kubusi.bean.system.LoadImgBean;
import com.milatec.kubusi.bean.system.UploadBean;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.tab.imageloader.ImageLoader;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.ListUtils;
import com.milatec.tab.toolkit.permission.PermissionFail;
import com.milatec.tab.toolkit.permission.PermissionSuccess;
import com.milatec.tab.ui.BasePresenter;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IdentificationPhotoAty extends BaseAty {

    /**
     * Extra keys for the incoming image ids; each value is later sent to System/loadImg as img_id.
     */
    public static final String KEY_CARD_FACEDE = "cardFacede";
    public static final String KEY_CARD_BACK = "cardBack";
    public static final String KEY_CARD_HEAD = "cardHead";

    /**
     * The result keys hold the same strings as the input keys, so a caller can pass the returned
     * extras straight back in on a later visit.
     */
    public static final String KEY_RESULT_CARD_FACEDE = "cardFacede";
    public static final String KEY_RESULT_CARD_BACK = "cardBack";
    public static final String KEY_RESULT_CARD_HEAD= "cardHead";

    /**
     * Folder name sent with every upload from this screen.
     */
    private final String fFolder = Constants.FOLDER_CHECK;

    @BindView(R.id.identification_photo_tv_hint)
    TextView identificationPhotoTvHint;
    @BindView(R.id.identification_photo_group_front)
    Group identificationPhotoGroupFront;
    @BindView(R.id.identification_photo_iv_front_hint)
    ImageView identificationPhotoIvFrontHint;
    @BindView(R.id.identification_photo_iv_front)
    ImageView identificationPhotoIvFront;
    @BindView(R.id.identification_photo_group_verso)
    Group identificationPhotoGroupVerso;
    @BindView(R.id.identification_photo_iv_verso_hint)
    ImageView identificationPhotoIvVersoHint;
    @BindView(R.id.identification_photo_iv_verso)
    ImageView identificationPhotoIvVerso;
    @BindView(R.id.identification_photo_group_in_hand)
    Group identificationPhotoGroupInHand;
    @BindView(R.id.identification_photo_iv_in_hand_hint)
    ImageView identificationPhotoIvInHandHint;
    @BindView(R.id.identification_photo_iv_in_hand)
    ImageView identificationPhotoIvInHand;

    /**
     * Set on each tap. Upload results are stored for the photo that was set when the upload started.
     */
    private ImageView currentEditImageView;
    /**
     * Image ids for the three photos; a null or empty value means that photo is still missing,
     * which blocks saving.
     */
    private String cardFacede;
    private String cardBack;
    private String cardHead;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_identification_photo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_identification_photo;
    }

    @Override
    protected void initialized() {
        // Closes the screen when the login check fails; finish() does not end this method, so the
        // extras below are still read.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }

        Intent intent = getIntent();
        cardFacede = intent.getStringExtra(KEY_CARD_FACEDE);
        cardBack = intent.getStringExtra(KEY_CARD_BACK);
        cardHead = intent.getStringExtra(KEY_CARD_HEAD);
    }

    @Override
    protected void requestData() {
        // Only ids that came in non-empty are fetched; each fetch runs on its own and fills its
        // own view when it completes.
        if (!TextUtils.isEmpty(cardFacede)) {
            loadImg(cardFacede, identificationPhotoIvFront);
        }
        if (!TextUtils.isEmpty(cardBack)) {
            loadImg(cardBack, identificationPhotoIvVerso);
        }
        if (!TextUtils.isEmpty(cardHead)) {
            loadImg(cardHead, identificationPhotoIvInHand);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks front, then back, then in-hand, and stops at the first missing id with its own
        // toast; e.g. with only the front set, the user sees the back-side message.
        if (item.getItemId() == R.id.menu_save) {
            if (TextUtils.isEmpty(cardFacede)) {
                showToast(R.string.str_no_upload_id_card_front);
                return super.onOptionsItemSelected(item);
            }
            if (TextUtils.isEmpty(cardBack)) {
                showToast(R.string.str_no_upload_id_card_verso);
                return super.onOptionsItemSelected(item);
            }
            if (TextUtils.isEmpty(cardHead)) {
                showToast(R.string.str_no_upload_in_hand_id_card);
                return super.onOptionsItemSelected(item);
            }
            // All three ids are present here; the user must confirm before they are returned.
            new HintDialog()
                    .setHintContent(getStr(R.string.str_save_upload_id_card_hint))
                    .setCallback(new HintDialog.Callback() {
                        @Override
                        public void onConfirm(View contentView, String tag) {
                            // Returns the current ids, including any that uploads on this screen
                            // replaced.
                            Intent intent = new Intent();
                            intent.putExtra(KEY_RESULT_CARD_FACEDE, cardFacede);
                            intent.putExtra(KEY_RESULT_CARD_BACK, cardBack);
                            intent.putExtra(KEY_RESULT_CARD_HEAD, cardHead);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onCancel(View contentView, String tag) {

                        }
                    }).show(getSupportFragmentManager(), "hint");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.identification_photo_iv_front, R.id.identification_photo_iv_verso, R.id.identification_photo_iv_in_hand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.identification_photo_iv_front:
            case R.id.identification_photo_iv_in_hand:
            case R.id.identification_photo_iv_verso:
                // The code must match the request codes on requestSuccess and requestFailure, or
                // neither callback fires.
                requestPermissions(Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                currentEditImageView = (ImageView) view;
                // All three targets stay disabled until the picker returns, the pick is cancelled
                // or permission is refused, so a second tap cannot switch the remembered photo
                // mid-pick.
                setEnabled(false);
                break;
        }
    }

    /**
     * Toggles the three tap targets together.
     */
    private void setEnabled(boolean enabled) {
        identificationPhotoIvFront.setEnabled(enabled);
        identificationPhotoIvVerso.setEnabled(enabled);
        identificationPhotoIvInHand.setEnabled(enabled);
    }

    @PermissionSuccess(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestSuccess() {
        startSelectSignImageAty(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Re-enables the targets before the empty check, so an empty pick still unlocks
                // them.
                setEnabled(true);
                if (ListUtils.isEmpty(result)) return;
                String path;
                // Only the first picked item is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android Q 及以上使用此字段上传
                    path = result.get(0).getAndroidQToPath();
                } else {
                    path = result.get(0).getCutPath();
                }
                // The upload reads currentEditImageView now; it is still the tapped photo because
                // the targets were disabled during the pick.
                upload(fFolder, path);
            }

            @Override
            public void onCancel() {
                setEnabled(true);
            }
        }, 28, 19);
    }

    @PermissionFail(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestFailure() {
        // A refused permission ends the pick, so the targets are unlocked again.
        showToast("请求【存储空间】/【拍照】权限失败，无法打开图片选择器！");
        setEnabled(true);
    }

    /**
     * Asks System/loadImg for the path of an image id and draws it into showView, passing the gray
     * camera drawable to the loader.
     */
    private void loadImg(String imgId, final ImageView showView) {
        HttpParams params = new HttpParams();
        params.put("img_id", imgId);
        new ApiTool<MilaTecResponse<LoadImgBean>>().postApi("System/loadImg", params, new ApiListener<MilaTecResponse<LoadImgBean>>() {
            @Override
            public void onComplete(MilaTecResponse<LoadImgBean> data, Call call, Response response) {
                ImageLoader.loadUrl2Image(data.getData().getImg_path(), showView, R.drawable.icon_camera_bg_gray);
            }
        });
    }

    /**
     * Posts the file to the given folder. The first returned image's id replaces the field that
     * matches currentEditImageView when the upload starts. An empty list changes nothing.
     */
    private void upload(String folder, String imagePath) {
        // Captured now, so a later tap that changes currentEditImageView cannot redirect this
        // result.
        final ImageView editView = currentEditImageView;
        HttpParams params = new HttpParams();
        params.put("folder", folder);
        // The image is sent as a file part read from the picked path.
        params.put("image", new File(imagePath));
        new ApiTool<MilaTecResponse<UploadBean>>().postApi("System/upload", params, new ApiListener<MilaTecResponse<UploadBean>>() {
            @Override
            public void onComplete(MilaTecResponse<UploadBean> data, Call call, Response response) {
                List<ImageBean> list = data.getData().getList();
                if (ListUtils.isEmpty(list)) return;
                ImageBean imgBean = list.get(0);
                // The view's id selects which id field the upload replaces; e.g. a back-side
                // upload sets cardBack and leaves the other two alone.
                switch (editView.getId()) {
                    case R.id.identification_photo_iv_front:
                        cardFacede = imgBean.getId();
                        break;
                    case R.id.identification_photo_iv_verso:
                        cardBack = imgBean.getId();
                        break;
                    case R.id.identification_photo_iv_in_hand:
                        cardHead = imgBean.getId();
                        break;
                }
                // The returned absolute URL is shown at once, without a separate loadImg call.
                ImageLoader.loadUrl2Image(imgBean.getAbs_url(), editView, R.drawable.icon_camera_bg_gray);
            }
        });
    }
}
