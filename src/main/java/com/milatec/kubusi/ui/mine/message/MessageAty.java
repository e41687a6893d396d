/*
 * Shows the signed-in member's system messages in a plain list. A guest's screen is closed at
 * once. Otherwise the list is set up with an empty-data hint, and requestData posts the member id
 * to Center/messageList and loads the returned messages into the adapter in one step.
 */
package com.milatec.kubusi.ui.mine.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.HttpParams;
import com.milatec.kubusi.R;
import com.milatec.kubusi.bean.center.SystemMessageBean;
import com.milatec.kubusi.dec.DpLinearLayoutDecoration;
import com.milatec.kubusi.ui.BaseAty;
import com.milatec.kubusi.ui.mine.message.adt.SystemMessageAdt;
import com.milatec.kubusi.utils.LoginStatusUtils;
import com.milatec.kubusi.view.EmptyView;
import com.milatec.tab.network.ApiListener;
import com.milatec.tab.network.ApiTool;
import com.milatec.tab.network.modle.MilaTecResponse;
import com.milatec.tab.ui.BasePresenter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 系统消息
 */
public class MessageAty extends BaseAty {

    @BindView(R.id.message_rv_content)
    RecyclerView messageRvContent;

    private SystemMessageAdt mSystemMessageAdt;

    @Override
    protected int getLayoutResId() {
        return R.layout.aty_message;
    }

    @Override
    protected void initialized() {
        if (!LoginStatusUtils.checkLoginStatus(this)) {
            finish();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.str_system_message);
        messageRvContent.setLayoutManager(new LinearLayoutManager(this));
        messageRvContent.addItemDecoration(new DpLinearLayoutDecoration(this, 1));
        // The adapter starts with no rows and messageList supplies them; the empty view shows
        // whenever there are none.
        mSystemMessageAdt = new SystemMessageAdt(null);
        mSystemMessageAdt.setEmptyView(new EmptyView(this).setHint(getStr(R.string.str_defatult_no_data_hint)));
        messageRvContent.setAdapter(mSystemMessageAdt);
    }

    @Override
    protected void requestData() {
        showProgress();
        messageList(getMemberId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView field through MessageAty_ViewBinding, which searches the window's
        // views.
        ButterKnife.bind(this);
    }

    private void messageList(String mId) {
        HttpParams params = new HttpParams();
        // The server selects the messages by the member id sent as m_id.
        params.put("m_id", mId);
        new ApiTool<MilaTecResponse<List<SystemMessageBean>>>().postApi("Center/messageList", params, new ApiListener<MilaTecResponse<List<SystemMessageBean>>>() {
            @Override
            public void onComplete(MilaTecResponse<List<SystemMessageBean>> response, Call call, Response response1) {
                // Replaces the whole list with the server's data, so loading again does not add
                // duplicate rows.
                mSystemMessageAdt.setNewData(response.getData());
            }
        });
    }
}
