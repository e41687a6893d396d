package com.milatec.kubusi.ui;

/**
 * 协议确认消息管理接口
 *
 */

public interface AgreementConfirmMessageManager {

    /**
     * 添加协议确认消息接收者
     *
     * @param message 协议确认消息接收者
     */
    void addAgreementConfirmMessage(AgreementConfirmMessage message);

    /**
     * 移除协议确认消息接收者
     *
     * @param message 协议确认消息接收者
     */
    void removeAgreementConfirmMessage(AgreementConfirmMessage message);
}
