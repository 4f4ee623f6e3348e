// Stand-in for HMS hwid (not served): the signed-in account.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String displayName;
    private final String openId;
    private final String unionId;
    private final String photoUrl;
    private final String accessToken;

    public SignInHuaweiId(String displayName, String openId, String unionId, String photoUrl, String accessToken) {
        this.displayName = displayName;
        this.openId = openId;
        this.unionId = unionId;
        this.photoUrl = photoUrl;
        this.accessToken = accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
