/*
 * Stand-in for the Easemob chat SDK's contact manager: each user's blacklist, in memory.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    EMContactManager() {
    }

    /** The signed-in user no longer receives messages from this user. */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        Set<String> list = blackLists.get(me);
        if (list == null) blackLists.put(me, list = new HashSet<>());
        list.add(username);
    }

    synchronized boolean isBlocked(String user, String sender) {
        Set<String> list = blackLists.get(user);
        return list != null && list.contains(sender);
    }
}
