/*
 * Stand-in for the EaseUI kit: a provider of custom chat rows. The stand-in chat screen shows text
 * rows only and asks for no custom ones.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
