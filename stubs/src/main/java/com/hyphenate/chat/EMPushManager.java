/*
 * Stand-in for the Easemob chat SDK's push manager: there are no pushes here.
 */
package com.hyphenate.chat;

public class EMPushManager {
    EMPushManager() {
    }

    /** True while someone is signed in. */
    public boolean updatePushNickname(String nickname) {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
