/*
 * Feedback form with a content box and a contact box. A confirm click checks that both are filled,
 * content first, and uses the empty field's hint as the toast message. Only when both checks pass
 * does it post the two values to System/feedBack. On success it toasts the server's message and
 * closes the screen.
 */
package com.milatec.kubusi.ui.mine.setting.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.toolkit.Commonly;
import com.milatec.tab.ui.BasePresenter;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackAty extends BaseAty {
    @BindView(R.id.feedback_edt_content)
    EditText feedbackEdtContent;
    @BindView(R.id.feedback_edt_contact)
    EditText feedbackEdtContact;
    @BindView(R.id.feedback_tv_confirm)
    TextView feedbackTvConfirm;

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_feedback);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_feedback;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.feedback_tv_confirm)
    public void onViewClicked() {
        String content = Commonly.getViewText(feedbackEdtContent);
        String contact = Commonly.getViewText(feedbackEdtContact);

        // Content is checked before contact, so when both are empty only the content hint is
        // shown.
        if (TextUtils.isEmpty(content)) {
            // The hint doubles as the error message, so changing the layout hint changes this
            // toast too.
            showToast(feedbackEdtContent.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast(feedbackEdtContact.getHint().toString());
            return;
        }
        feedBack(content, contact);
    }

    /**
     * 数据反馈
     */
    private void feedBack(String content, String contact) {
        HttpParams params = new HttpParams();
        params.put("content", content);
        params.put("contact", contact);
        // The payload type is Void, so only the response's message is used.
        new ApiTool<MilaTecResponse<Void>>()
                .postApi("System/feedBack", params, new ApiListener<MilaTecResponse<Void>>() {
                    @Override
                    public void onComplete(MilaTecResponse<Void> data, Call call, Response response) {
                        showToast(data.getMessage());
                        // Finishing right after the toast closes the form, so the same feedback is
                        // not sent again from it.
                        finish();
                    }
                });
    }
}
