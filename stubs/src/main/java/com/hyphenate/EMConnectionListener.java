/*
 * Stand-in for the Easemob chat SDK: told about the connection to the chat service.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
