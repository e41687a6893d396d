/*
 * Stand-in for the maker's payment library: the payment order that the server's Flow/doPay
 * answers with (decoded by Gson). The app reads none of its fields and the billing stand-in
 * needs none, so it has none.
 */
package com.milatec.pay.modle;

public class PayRequest {
}
