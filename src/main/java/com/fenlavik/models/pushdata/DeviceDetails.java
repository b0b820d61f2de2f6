/*
 * Gson model that carries one exposed device token string, read and replaced through a plain
 * getter and setter.
 */
package com.fenlavik.models.pushdata;

import com.google.gson.annotations.Expose;

public class DeviceDetails {

    @Expose
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
