/*
 * Carries a third-party authorization result: either a server auth code alone, or a token, user id
 * and expiry, with the union id set afterwards.
 */
package com.brisafen.thirdpartadapter.support.bean;

/**
 * 第三方授权结果
 */
public class ThirdLoginMessage {
    private String token;
    private String userId;
    /**
     * Has no setter, so it stays 0 unless the three-argument constructor is used.
     */
    private long expiresAt;
    /**
     * Only filled through setUnionId; every constructor leaves it null.
     */
    private String unionId;
    private String serverAuthCode;

    public ThirdLoginMessage() {
    }

    public ThirdLoginMessage(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public ThirdLoginMessage(String token, String userId, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
