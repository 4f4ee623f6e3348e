/*
 * Describes the device by model and OS release; with no getters, only reflection such as JSON
 * serialization reads its fields.
 */
package com.evnevan.main.mine.data.bean;

public class DeviceBean {
    private String model;
    private String osRelease;

    public DeviceBean(String model, String osRelease) {
        this.model = model;
        this.osRelease = osRelease;
    }
}
