package com.milatec.kubusi.ui;

/**
 * 协议确认消息接口
 *
 */

public interface AgreementConfirmMessage {
    /**
     * 协议已确认
     */
    void agreementConfirm();
}
