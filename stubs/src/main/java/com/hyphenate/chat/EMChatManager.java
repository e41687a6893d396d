/*
 * Stand-in for the Easemob chat SDK's chat manager: conversations are kept in memory, per signed-in
 * user. A sent one-to-one message is stored with the sender and delivered to the recipient; message
 * listeners hear (on the main thread) about messages that reach the signed-in user. Tests bring a
 * message from elsewhere (e.g. a shop's answer) through deliverMessage, the service's side.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Everything is in memory already. */
    public void loadAllConversations() {
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations(EMClient.getInstance().getCurrentUser()).remove(id) != null;
    }

    /** The signed-in user's conversations. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations(EMClient.getInstance().getCurrentUser()));
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> map = conversations(EMClient.getInstance().getCurrentUser());
        EMConversation conversation = map.get(id);
        if (conversation == null && createIfNotExists) map.put(id, conversation = new EMConversation(id, type));
        return conversation;
    }

    /** Stores the message with its sender, the signed-in user; nothing is sent while nobody is signed in. */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || message.getTo() == null) return;
        message.setFrom(me);
        synchronized (this) {
            conversation(me, message.getTo(), message.getChatType()).appendMessage(message);
        }
        if (message.getChatType() == EMConversation.EMConversationType.Chat && !message.getTo().equals(me)) deliverMessage(message);
    }

    /**
     * The chat service's side: a one-to-one message reaches its recipient (unless the recipient has
     * blacklisted the sender) and, when the recipient is signed in, the message listeners.
     */
    public void deliverMessage(EMMessage message) {
        String to = message.getTo();
        if (EMClient.getInstance().contactManager().isBlocked(to, message.getFrom())) return;
        synchronized (this) {
            conversation(to, message.getFrom(), EMConversation.EMConversationType.Chat).appendMessage(message);
        }
        if (!to.equals(EMClient.getInstance().getCurrentUser())) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            List<EMMessage> received = Collections.singletonList(message);
            for (EMMessageListener listener : new ArrayList<>(listeners)) listener.onMessageReceived(received);
        });
    }

    private Map<String, EMConversation> conversations(String user) {
        Map<String, EMConversation> map = conversationsByUser.get(String.valueOf(user));
        if (map == null) conversationsByUser.put(String.valueOf(user), map = new LinkedHashMap<>());
        return map;
    }

    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> map = conversations(owner);
        EMConversation conversation = map.get(id);
        if (conversation == null) map.put(id, conversation = new EMConversation(id, type));
        return conversation;
    }
}
