/*
 * Read-only result of a code check that carries only the account string.
 */
package com.milatec.kubusi.bean.verify;

/**
 * 校验验证码的结果.
 */
public class CheckVerifyBean {
    private String account;

    public String getAccount() {
        return account;
    }
}
