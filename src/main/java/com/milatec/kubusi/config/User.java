package com.milatec.kubusi.config;

/**
 * 登录用户信息 (Center/getInfo, Passport/login, Passport/register 的 data).
 * Fields default to "" so that a missing value reads as empty.
 */
public class User {

    /** 会员ID */
    private String m_id = "";
    /** 账号(手机号) */
    private String account = "";
    /** 脱敏后的手机号 */
    private String account_format = "";
    /** 昵称 */
    private String nickname = "";
    /** 头像上传ID */
    private String avatar = "";
    /** 头像地址 */
    private String avatar_path = "";
    /** 会员等级 */
    private String level = "";
    /** 账号状态: "1" 正常 */
    private String status = "";
    /** 是否已绑定手机: "1" 是 */
    private String is_bind = "";
    /** 是否已设置支付密码: "1" 是 */
    private String is_pay_pass = "";

    public String getM_id() {
        return m_id;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_format() {
        return account_format;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public String getIs_pay_pass() {
        return is_pay_pass;
    }

    public void setIs_pay_pass(String is_pay_pass) {
        this.is_pay_pass = is_pay_pass;
    }
}
