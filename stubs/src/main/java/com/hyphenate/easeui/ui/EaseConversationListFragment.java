/*
 * Stand-in for the EaseUI kit's conversation list screen: a title bar, a search bar and the list of
 * the signed-in user's conversations that hold messages, latest first. The title and search bars
 * carry the app's ids "title_bar" and "search_bar_view" (looked up by name in the app's resources).
 * initView() runs once the view exists; the list sets no item-click listener of its own. The list
 * is reloaded on resume, on refresh() and when a user signs in to the chat service.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    protected EaseConversationList conversationListView;
    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            refresh();
        }

        @Override
        public void onDisconnected(int error) {
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView titleBar = new TextView(getContext());
        titleBar.setText("会话");
        titleBar.setPadding(pad, pad, pad, pad);
        titleBar.setId(appId("title_bar"));
        root.addView(titleBar);
        EditText searchBar = new EditText(getContext());
        searchBar.setHint("搜索");
        searchBar.setId(appId("search_bar_view"));
        root.addView(searchBar);
        conversationListView = new EaseConversationList(getContext());
        root.addView(conversationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private int appId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        refresh();
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversations from the chat manager. */
    public void refresh() {
        if (conversationListView == null) return;
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values())
            if (conversation.getLastMessage() != null) list.add(conversation);
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        conversationListView.setConversations(list);
    }
}
