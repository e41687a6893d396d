/*
 * Hosts the chat conversation list inside a tab fragment and logs the current user into the chat
 * service. onCreateFragment puts an EaseConversationListFgt into the frame container. Each onStart
 * runs the chat login when a user id is stored, and on success it updates the chat nickname from
 * the account and refreshes all messages. A tap on the system message entry opens MessageAty.
 */
package com.milatec.kubusi.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseFgt;
import com.milatec.kubusi.ui.easemob.conversation_list.EaseConversationListFgt;
import com.milatec.kubusi.ui.easemob.utils.EaseLogin;
import com.milatec.kubusi.ui.easemob.utils.EaseMessageUtils;
import com.milatec.kubusi.ui.easemob.utils.EaseUserUtils;
import com.milatec.kubusi.ui.mine.message.MessageAty;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.ui.BasePresenter;

/**
 * <b>Description</b>: 消息<br>
 */
public class MessageFgt extends BaseFgt {

    @BindView(R.id.message_fl_content)
    FrameLayout messageFlContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.fgt_message;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        // The child manager restores its fragments after recreation, so checking the container
        // first keeps a second conversation list from being stacked on top of the restored one.
        if (getChildFragmentManager().findFragmentById(R.id.message_fl_content) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.message_fl_content, new EaseConversationListFgt());
            transaction.commit();
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, so login and refresh repeat on
        // each return; with no stored user id nothing is attempted.
        if (!TextUtils.isEmpty(UserUtils.getUserId())) {
            EaseLogin.login(UserUtils.getUserId(), "YOUR_EASEMOB_PASSWORD", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Runs only after a successful login: the chat nickname is taken from the
                    // stored user's account field, then every conversation is refreshed.
                    EaseUserUtils.updateNickname(UserUtils.getUser().getAccount());
                    EaseMessageUtils.refreshAll();
                }

                // Login errors and progress are ignored, so a failed login leaves the list as it
                // was with no message to the user.
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    @OnClick(R.id.message_tv_system_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_tv_system_message:
                startActivity(MessageAty.class, null);
                break;
        }
    }
}
