/*
 * Stand-in for the Easemob chat SDK's group manager: there are no groups in memory to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
