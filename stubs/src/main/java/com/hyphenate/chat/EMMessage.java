/*
 * Stand-in for the Easemob chat SDK's message: a text from one user to a user or group, with
 * string attributes.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final Map<String, String> attributes = new HashMap<>();
    private final String text, to;
    private String from;
    private EMConversation.EMConversationType chatType = EMConversation.EMConversationType.Chat;
    private static long lastTime;
    private final long msgTime = nextTime();

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
        this.from = EMClient.getInstance().getCurrentUser();
    }

    /** Now, but later than every message before, so that the latest message is always last. */
    private static synchronized long nextTime() {
        return lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
    }

    /** A text message from the signed-in user to a user (or group, see setChatType). */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(text, to);
    }

    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMConversation.EMConversationType getChatType() {
        return chatType;
    }

    public void setChatType(EMConversation.EMConversationType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** Throws when the message has no such attribute. */
    public String getStringAttribute(String name) throws HyphenateException {
        String value = attributes.get(name);
        if (value == null) throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + name + " not found");
        return value;
    }
}
