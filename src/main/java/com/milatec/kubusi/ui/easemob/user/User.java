package com.milatec.kubusi.ui.easemob.user;

import java.io.Serializable;

/**
 * A chat user's profile (id, nickname, avatar URL) as kept by UserManager; two users are the same
 * user when their ids are equal.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String nickname;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof User && java.util.Objects.equals(userId, ((User) o).userId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(userId);
    }

    @Override
    public String toString() {
        return "User{userId='" + userId + "', nickname='" + nickname + "', headUrl='" + headUrl + "'}";
    }
}
