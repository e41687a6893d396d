/*
 * Stand-in for the maker's payment library: told when a payment attempt has ended.
 */
package com.milatec.pay.listener;

public interface PayStatusCallback {
    void callback();
}
