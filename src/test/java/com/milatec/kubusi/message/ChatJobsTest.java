/*
 * Robolectric tests of the message tab and the chat with a shop, driven through the Hyphenate chat
 * client, whose state outlives each test and is reset in chatSignedOut. Messages enter through
 * deliver, which hands them to the chat manager as if the service had received them, often before
 * main() has even started the app. main() stores member 1 and walks the first-run path through the
 * guide and the agreement dialog to MainAty. conversations opens the message tab, which signs the
 * chat in as member 1. row reads each row's visible texts in order so that assertions can compare
 * one joined string.
 */
package com.milatec.kubusi.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.milatec.kubusi.AppTesting;
import com.milatec.kubusi.R;
import com.milatec.kubusi.config.MyApp;
import com.milatec.kubusi.dialog.ProtocolsDialog;
import com.milatec.kubusi.ui.MainAty;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.ui.easemob.user.User;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.ui.loading.GuideAty;
import com.milatec.kubusi.ui.mine.message.MessageAty;
import com.milatec.tab.toolkit.configs.LoginStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.milatec.kubusi.AppTesting.await;
import static com.milatec.kubusi.AppTesting.first;
import static com.milatec.kubusi.AppTesting.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The message tab and the chat with a shop, on the in-memory chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String AVATAR = "http://127.0.0.1/upload/avatar1.png";

    @Rule
    public final AppTesting app = new AppTesting();

    /** The chat stand-in outlives a test: start each one with nobody signed in to the chat. */
    @Before
    public void chatSignedOut() {
        // Signing out before each test makes every test start with the chat signed out, so a test
        // can observe that the app itself signs in.
        EMClient.getInstance().logout(false, null);
        ShadowLooper.idleMainLooper();
    }

    /** Member 1 signed in (as a login stores a member with an avatar), then the app from its launcher. */
    private static MainAty main() {
        // Uses the app's config User class, not the chat User imported above, parsed by Gson from
        // the same fields a login answer stores.
        MyApp.getInstance().setUserInfo(new Gson().fromJson("{\"m_id\":\"1\",\"account\":\"13800000001\",\"nickname\":\"小明\",\"avatar_path\":\"" + AVATAR + "\"}", com.milatec.kubusi.config.User.class));
        LoginStatus.setLogin(true);
        GuideAty guide = follow(AppTesting.launch(), GuideAty.class);
        // Scrolls the guide to its page at position 2, where its button is, and idles two seconds
        // so the smooth scroll settles before the tap.
        first(guide.findViewById(R.id.guide_cb_content), RecyclerView.class).smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        guide.findViewById(R.id.guide_view_btn).performClick();
        MainAty main = follow(guide, MainAty.class);
        // The agreement dialog shows on a first run. Its confirm button is clicked when a
        // ProtocolsDialog is attached, and otherwise the loop does nothing.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof ProtocolsDialog) ((DialogFragment) fragment).getDialog().findViewById(R.id.protocols_tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The chat service delivers a text from a shop, as the SDK's message listeners receive it. */
    private static void deliver(String from, String to, String text) {
        // A send message is built only to carry text and recipient. Its sender is then set to the
        // shop, so it reads as an incoming message.
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        EMClient.getInstance().chatManager().deliverMessage(message);
    }

    /** The message tab's conversation list, once the tab shows. */
    private static ListView conversations(MainAty main) {
        main.findViewById(R.id.main_tv_message).performClick();
        ShadowLooper.idleMainLooper();
        // The conversation list is the first ListView inside the message tab's content, found once
        // the tab switch has been idled through.
        return first(main.findViewById(R.id.message_fl_content), ListView.class);
    }

    /** The texts that row shows, joined by "|". */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        ArrayList<View> queue = new ArrayList<>();
        queue.add(row);
        StringBuilder shown = new StringBuilder();
        while (!queue.isEmpty()) {
            // Removing from the front makes the walk breadth-first, so texts join in layout order
            // by depth. A row with a name above its last message reads "shop11|好的".
            View view = queue.remove(0);
            // The separator is added only before the second and later texts, so a single text
            // comes out without any bar.
            if (view instanceof TextView) shown.append(shown.length() == 0 ? "" : "|").append(((TextView) view).getText());
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) queue.add(((ViewGroup) view).getChildAt(i));
        }
        return shown.toString();
    }

    private static String conversationId(ListView list, int position) {
        // The adapter's items are the chat client's conversations, so the id is the other party's
        // user id.
        return ((EMConversation) list.getAdapter().getItem(position)).conversationId();
    }

    @Test
    public void messageTabSignsTheChatInAndListsConversationsNewestFirst() {
        deliver("shop11", "1", "在吗");
        deliver("shop12", "1", "新品上架");
        deliver("shop13", "2", "别人的消息");
        MainAty main = main();
        // Opening the app alone does not sign the chat in. The message tab does, as the next wait
        // shows.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        ListView list = conversations(main);
        // The chat signs in under the member id and lists conversations only once the sign-in is
        // done.
        await(() -> "1".equals(EMClient.getInstance().getCurrentUser()) && list.getCount() >= 2);
        // The list is ordered by latest message, so shop12, delivered after shop11, comes first.
        assertEquals("shop12", conversationId(list, 0));
        assertEquals("shop11", conversationId(list, 1));
        // The message sent to member 2 must not create a conversation for member 1.
        for (int i = 0; i < list.getCount(); i++) assertFalse("shop13".equals(conversationId(list, i)));
        deliver("shop11", "1", "好的");
        // A new message from shop11 moves its conversation back to the top.
        await(() -> "shop11".equals(conversationId(list, 0)));
        assertEquals("shop11|好的", row(list, 0));
    }

    @Test
    public void chatWithAShopKeepsSentMessagesAndShowsTheShopsReplies() {
        MainAty main = main();
        // As the shop page and the commodity details do before opening the chat.
        User shop = new User();
        shop.setUserId("shop7");
        shop.setNickname("小米旗舰店");
        shop.setHeadUrl("http://127.0.0.1/upload/shop7.png");
        // The shop's name and avatar are registered locally, which is where the chat screen and
        // the list read them from.
        UserManager.getInstance(main).addUser(shop);
        ChatAty chat = Robolectric.buildActivity(ChatAty.class, new Intent(main, ChatAty.class).putExtra(ChatAty.KEY_USER_ID, "shop7")).setup().get();
        await(() -> EMClient.getInstance().isLoggedInBefore());
        View content = chat.findViewById(R.id.chat_fralay_content);
        first(content, EditText.class).setText("这件有货吗");
        ArrayList<View> send = new ArrayList<>();
        // The send button is found by its visible text, since the chat view's ids are not used
        // here.
        content.findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();
        // The sent message is read back from the conversation the chat client stored, not from the
        // screen.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("shop7", EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals("1", sent.getFrom());
        assertEquals("这件有货吗", sent.getText());
        // The message carries the sender's id, nickname and avatar as extension attributes, so a
        // receiver can show them without a lookup.
        assertEquals("1|小明|" + AVATAR, attribute(sent, "userId") + "|" + attribute(sent, "nickname") + "|" + attribute(sent, "headUrl"));
        ListView messages = first(content, ListView.class);
        // Own messages are labelled with a prefix meaning "me" before the text.
        assertEquals("我：这件有货吗", row(messages, 0));
        deliver("shop7", "1", "有的，今天发货");
        await(() -> messages.getCount() == 2);
        assertEquals("小米旗舰店：有的，今天发货", row(messages, 1));
        // The avatar view keeps its image URL in its tag, which shows the shop's head registered
        // above was used.
        assertEquals("http://127.0.0.1/upload/shop7.png", first(messages.getAdapter().getView(1, null, messages), ImageView.class).getTag());
        ListView list = conversations(main);
        await(() -> list.getCount() > 0 && "shop7".equals(conversationId(list, 0)));
        // The conversation row shows the registered shop name instead of the id, followed by the
        // last message.
        assertEquals("小米旗舰店|有的，今天发货", row(list, 0));
    }

    private static String attribute(EMMessage message, String name) {
        try {
            return message.getStringAttribute(name);
        } catch (HyphenateException e) {
            // Turns the checked exception from a missing attribute into a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void tappingAConversationOpensItsChatAndSystemMessagesOpenMessageAty() {
        deliver("shop21", "1", "您的订单已发货");
        MainAty main = main();
        ListView list = conversations(main);
        await(() -> list.getCount() > 0 && "shop21".equals(conversationId(list, 0)));
        // Passes the row view and position as a real tap would, so the list's item click listener
        // opens the chat.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatAty chat = follow(main, ChatAty.class);
        // The chat is opened for the tapped conversation's user id.
        assertEquals("shop21", chat.getIntent().getStringExtra(ChatAty.KEY_USER_ID));
        ListView messages = first(chat.findViewById(R.id.chat_fralay_content), ListView.class);
        await(() -> messages.getCount() == 1);
        // Without a registered user the shop's id serves as its name.
        assertEquals("shop21：您的订单已发货", row(messages, 0));
        main.findViewById(R.id.message_tv_system_message).performClick();
        follow(main, MessageAty.class);
    }

    @Test
    public void chatSignsBackInWhenTheUserIsRemovedOrSignsInElsewhere() {
        conversations(main());
        await(() -> "1".equals(EMClient.getInstance().getCurrentUser()));
        // Each disconnect reason is tried in turn on the same signed-in session.
        for (int error : new int[]{EMError.USER_REMOVED, EMError.USER_LOGIN_ANOTHER_DEVICE}) {
            // Simulates the service dropping the session for the given reason.
            EMClient.getInstance().disconnect(error);
            assertFalse(EMClient.getInstance().isLoggedInBefore());
            // The app answers the drop by signing member 1 back in, which this wait proves for
            // each reason.
            await(() -> "1".equals(EMClient.getInstance().getCurrentUser()));
        }
    }
}
