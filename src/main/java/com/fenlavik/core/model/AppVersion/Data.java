/*
 * Holds one app-version record as read and written by Gson: app and device type, the current and
 * critical version numbers, a message for each kind of update, and a boolean flag. Every field is
 * marked @Expose, so a Gson built to honour that annotation maps all of them, and the getters and
 * setters do no checking.
 */
package com.fenlavik.core.model.AppVersion;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    private Integer appType;
    @Expose
    private String deviceType;
    /**
     * The version numbers are boxed Integers, so they are null when the JSON omits them, and
     * unboxing one into an int would then throw NullPointerException.
     */
    @Expose
    private Integer currentCriticalVersion;
    @Expose
    private Integer currentVersion;
    @Expose
    private String nonCritialUpdateMsg;
    @Expose
    private String critialUpdateMsg;
    /**
     * This is a primitive, so a missing JSON field leaves it false.
     */
    @Expose
    private boolean isRevvToWorkEnabled;

    public Integer getAppType() {
        return appType;
    }

    public String getCritialUpdateMsg() {
        return critialUpdateMsg;
    }

    public Integer getCurrentCriticalVersion() {
        return currentCriticalVersion;
    }

    public Integer getCurrentVersion() {
        return currentVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getNonCritialUpdateMsg() {
        return nonCritialUpdateMsg;
    }

    public boolean isRevvToWorkEnabled() {
        return isRevvToWorkEnabled;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setCritialUpdateMsg(String critialUpdateMsg) {
        this.critialUpdateMsg = critialUpdateMsg;
    }

    public void setCurrentCriticalVersion(Integer currentCriticalVersion) {
        this.currentCriticalVersion = currentCriticalVersion;
    }

    public void setCurrentVersion(Integer currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsRevvToWorkEnabled(boolean isRevvToWorkEnabled) { this.isRevvToWorkEnabled = isRevvToWorkEnabled; }

    public void setNonCritialUpdateMsg(String nonCritialUpdateMsg) {
        this.nonCritialUpdateMsg = nonCritialUpdateMsg;
    }
}
