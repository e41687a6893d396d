/*
 * Stand-in for the Easemob chat SDK: error codes.
 */
package com.hyphenate;

public final class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;

    private EMError() {
    }
}
