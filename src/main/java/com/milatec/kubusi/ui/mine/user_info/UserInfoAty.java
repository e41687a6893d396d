/*
 * Shows and edits the signed-in member's profile. requestData fetches it from Center/getInfo,
 * caches it through application.setUserInfo and fills the avatar, nickname, level and phone views.
 * Tapping the avatar asks for storage and camera permissions, opens an image picker, uploads the
 * first picked file to System/upload and keeps the returned id in uploadHeadId. The save menu item
 * compares the edited nickname and that id with the cached User and, after the user confirms in a
 * HintDialog, sends both to Center/modifyInfo. Other rows open the certification, phone and
 * password screens, and a successful phone change triggers a fresh getInfo.
 */
package com.milatec.kubusi.ui.mine.user_info;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.milatec.kubusi.bean.system.UploadBean;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.dialog.hint.HintDialog;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.easemob.utils.EaseUserUtils;
import com.milatec.kubusi.ui.mine.user_info.certification.CertificationAty;
import com.milatec.kubusi.ui.mine.user_info.change_phone.ChangePhoneAty;
import com.milatec.kubusi.ui.mine.user_info.login_password.LoginPasswordAty;
import com.milatec.kubusi.ui.mine.user_info.payment_password.PaymentPasswordAty;
import com.milatec.kubusi.utils.LoginStatusUtils;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserInfoAty extends BaseAty {

    /**
     * Request code passed to startActivityForResult for the phone change screen; onActivityResult
     * matches on it to reload the profile.
     */
    private final int REQUEST_CODE_CHANGE_PHONE = 1;

    @BindView(R.id.user_info_group_head)
    Group userInfoGroupHead;
    @BindView(R.id.user_info_civ_head)
    CircleImageView userInfoCivHead;
    @BindView(R.id.user_info_edt_alias)
    EditText userInfoEdtAlias;
    @BindView(R.id.user_info_tv_certification)
    TextView userInfoTvCertification;
    @BindView(R.id.user_info_tv_level)
    TextView userInfoTvLevel;
    @BindView(R.id.user_info_tv_change_phone)
    TextView userInfoTvChangePhone;
    @BindView(R.id.user_info_tv_phone)
    TextView userInfoTvPhone;
    @BindView(R.id.user_info_tv_change_login_password)
    TextView userInfoTvChangeLoginPassword;
    @BindView(R.id.user_info_tv_change_payment_password)
    TextView userInfoTvChangePaymentPassword;

    // 头像的资源标识
    private String uploadHeadId = "";
    /**
     * Sent as the folder parameter of every avatar upload to System/upload.
     */
    private final String folder = Constants.FOLDER_HEAD;
    private final String fieldsIdentify = "";

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_personal_data);
    }

    @Override
    protected void initialized() {
        // Closes the screen when LoginStatusUtils.checkLoginStatus returns false.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected void requestData() {
        showProgress();
        // Requests the profile with an empty fields_identify after showing progress.
        getInfo(getMemberId(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a login the item falls through to default handling and nothing is saved.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            return super.onOptionsItemSelected(item);
        }

        // Cached user that serves as the baseline; its nickname and avatar are compared with the
        // edited values below.
        User user = UserUtils.getUser();

        if (item.getItemId() == R.id.menu_save) {
            String nickname = Commonly.getViewText(userInfoEdtAlias);
            // A blank or whitespace-only nickname is rejected, and the field's hint text becomes
            // the toast message.
            if (TextUtils.isEmpty(nickname.trim())) {
                showToast(userInfoEdtAlias.getHint().toString());
                return super.onOptionsItemSelected(item);
            } else {
                // The nickname is compared untrimmed, so a trailing space counts as a change. The
                // save stops only when nothing changed: an unchanged nickname with uploadHeadId
                // still empty gives the not-modified toast, while the same nickname with a newly
                // uploaded id goes on to the dialog.
                if (nickname.equals(user.getNickname())) {// 昵称未改变
                    if (TextUtils.isEmpty(uploadHeadId) || uploadHeadId.equals(user.getAvatar())) {// 未选取头像或头像未改变
                        // 昵称未修改且头像未选或头像未修改
                        showToast(R.string.str_not_modified_hint);
                        return super.onOptionsItemSelected(item);
                    }
                }
            }

            // 昵称已修改或头像已选或头像已修改
            new HintDialog().setCallback(new HintDialog.Callback() {
                @Override
                public void onConfirm(View v, String additional) {
                    // Runs only on confirm. uploadHeadId is sent even when empty, and in that case
                    // modifyInfo leaves the cached avatar untouched.
                    modifyInfo(getMemberId(), uploadHeadId, nickname);
                }

                @Override
                public void onCancel(View v, String additional) {

                }
            }).setHintContent(getStr(R.string.str_change_user_info_hint)).show(getSupportFragmentManager(), "hint");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the annotated views and the click handler through UserInfoAty_ViewBinding;
        // until this runs, those fields are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.user_info_group_head, R.id.user_info_civ_head, R.id.user_info_tv_certification, R.id.user_info_tv_change_phone, R.id.user_info_tv_change_login_password, R.id.user_info_tv_change_payment_password})
    public void onViewClicked(View view) {
        // Every click is ignored without a login.
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            return;
        }

        switch (view.getId()) {
            case R.id.user_info_group_head:// 上传头像
            case R.id.user_info_civ_head:// 上传头像
                // Both head views start the same picker. The request code must stay equal to the
                // codes on requestSuccess and requestFailure, or neither callback runs.
                requestPermissions(Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
                break;
            case R.id.user_info_tv_certification:
                startActivity(CertificationAty.class, null);
                break;
            case R.id.user_info_tv_change_phone:
                // The result comes back in onActivityResult under REQUEST_CODE_CHANGE_PHONE.
                startActivityForResult(ChangePhoneAty.class, null, REQUEST_CODE_CHANGE_PHONE);
                break;
            case R.id.user_info_tv_change_login_password:// 修改登录密码
                startActivity(LoginPasswordAty.class, null);
                break;
            case R.id.user_info_tv_change_payment_password:// 修改支付密码
                startActivity(PaymentPasswordAty.class, null);
                break;
        }
    }

    @PermissionSuccess(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestSuccess() {
        // Only the first selected item is uploaded, and an empty result does nothing.
        startSelectSignImageAty(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (ListUtils.isEmpty(result)) {
                    return;
                }

                String path;
                // From Android 10 (API 29) on, the picker's Android Q path is used, and below it
                // the cut path. Either one becomes the file sent by upload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android 10
                    path = result.get(0).getAndroidQToPath();
                } else {
                    path = result.get(0).getCutPath();
                }
                // The profile is not changed yet: upload only stores the image id, which the save
                // menu sends later.
                upload(folder, path);
            }

            @Override
            public void onCancel() {

            }
        }, 1, 1);
    }

    @PermissionFail(requestCode = Constants.PERMISSIONS_WRITE_EXTERNAL_STORAGE)
    public void requestFailure() {
        // Called for the same request code when the permissions are not granted; the picker stays
        // closed.
        showToast("请求【存储空间】/【拍照】权限失败，无法打开图片选择器！");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHANGE_PHONE:
                // Reloads the profile so the new phone number appears; unlike requestData, no
                // progress is shown.
                getInfo(getMemberId(), "");
                break;
        }
    }

    /**
     * Fills the views from a User; a null user leaves them unchanged.
     */
    private void showUserInfo(User user) {
        if (user == null) {
            return;
        }

        // 头像
        ImageLoader.loadUrl2Image(user.getAvatar_path(), userInfoCivHead, R.drawable.icon_default_head);
        // 昵称
        userInfoEdtAlias.setText(user.getNickname());
        // 会员等级
        String level = user.getLevel();
        // A missing or empty level counts as "0". The label is set only for positive levels, e.g. "3"
        // becomes "v3". For 0 it keeps whatever text it already had.
        level = level == null || TextUtils.isEmpty(level.trim()) ? "0" : level;
        if (Integer.parseInt(level) > 0) {
            userInfoTvLevel.setText("v" + level);
        }
        // 刷新本地环信账号昵称
        EaseUserUtils.updateNickname(UserUtils.getUser().getAccount());

        // 手机号
        userInfoTvPhone.setText(user.getAccount_format());
    }

    /**
     * 通过会员ID,获取'用户相关信息'.
     */
    private void getInfo(String m_id, String fields_identify) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("fields_identify", fields_identify);
        new ApiTool<>().postApi(this, "Center/getInfo", params, new ApiListener<MilaTecResponse<User>>() {
            @Override
            public void onComplete(MilaTecResponse<User> data, Call call, Response response) {
                // Only non-null data is cached, but showUserInfo is still called and returns early
                // on null.
                if (data.getData() != null) application.setUserInfo(data.getData());
                showUserInfo(data.getData());
            }
        });
    }

    /**
     * 通过会员ID,修改'用户相关信息'.如需修改多项,一起传入
     */
    private void modifyInfo(String m_id, final String avatar, final String nickname) {
        HttpParams params = new HttpParams();
        params.put("m_id", m_id);
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        // Unlike getInfo and upload, this call does not pass the activity to ApiTool.
        new ApiTool<>().postApi("Center/modifyInfo", params, new ApiListener<MilaTecResponse<Void>>() {
            @Override
            public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                // The server message is shown first. The cached User is then updated in place with
                // the non-empty values that were sent, so the next save compares against them.
                showToast(data.getMessage());

                User user = UserUtils.getUser();
                if (user == null) {
                    return;
                }

                if (!TextUtils.isEmpty(avatar)) {
                    user.setAvatar(avatar);
                }
                if (!TextUtils.isEmpty(nickname)) {
                    user.setNickname(nickname);
                }
            }
        });
    }

    private void upload(String folder, String imagePath) {
        HttpParams params = new HttpParams();
        params.put("folder", folder);
        // The picked file is sent as the image part of the request.
        params.put("image", new File(imagePath));
        new ApiTool<>().postApi(this, "System/upload", params, new ApiListener<MilaTecResponse<UploadBean>>() {
            @Override
            public void onComplete(MilaTecResponse<UploadBean> data, Call call, Response response) {
                // Only the first returned image counts: its id becomes uploadHeadId for the next
                // save, and its absolute URL replaces the avatar preview.
                List<ImageBean> list = data.getData().getList();
                if (!ListUtils.isEmpty(list)) {
                    uploadHeadId = list.get(0).getId();
                    ImageLoader.loadUrl2Image(list.get(0).getAbs_url(), userInfoCivHead, R.drawable.icon_default_head);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_user_info;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

}
