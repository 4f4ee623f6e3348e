/*
 * One waterfall position: the platform to ask and that platform's position id. The constructor
 * takes the platform first, then the id.
 */
package com.belrivel.adsdk.support.entity;

public class AdPositionBean {
    private String positionId;
    private String platform;

    public AdPositionBean(String platform, String positionId) {
        this.platform = platform;
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPlatform() {
        return platform;
    }
}
