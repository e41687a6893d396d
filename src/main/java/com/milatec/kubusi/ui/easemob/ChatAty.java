/*
 * Hosts a single chat screen: it embeds a ChatFgt with its title bar hidden, handing it the
 * launching intent's extras, and separately logs the current app user into the chat service. The
 * fragment is only added when the container is empty, so a recreated activity reuses the fragment
 * restored by the fragment manager instead of stacking a second one.
 */
package com.milatec.kubusi.ui.easemob;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.easemob.utils.EaseLogin;
import com.milatec.kubusi.utils.UserUtils;
import com.milatec.tab.ui.BasePresenter;

public class ChatAty extends BaseAty {

    /**
     * Intent extra holding the conversation id; it is read here only for logging and reaches
     * ChatFgt inside the extras passed on below.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String TAG = "ChatAty";

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_private_chat);

        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }

        // Without this check a configuration change or restore would add a second chat fragment
        // over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.chat_fralay_content) == null) {
            ChatFgt chatFgt = new ChatFgt();
            chatFgt.hideTitleBar();
            // The fragment takes its chat target and chat type from these extras, so whatever the
            // caller put on the intent defines the conversation.
            chatFgt.setArguments(intent.getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.chat_fralay_content, chatFgt).commit();
        }
    }

    @Override
    protected void initialized() {
        String userId = getIntent().getStringExtra(KEY_USER_ID);
        Log.e(TAG, KEY_USER_ID + "：" + userId);
        // Login runs only when a user id is stored, using the shared default password for every
        // account; the callback does nothing with success, error or progress.
        if (!TextUtils.isEmpty(UserUtils.getUserId())) {
            EaseLogin.login(UserUtils.getUserId(), Constants.DEFAULT_EASE_PASSWORD, new EMCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_chat;
    }

    @Override
    protected void requestData() {

    }

}
