/*
 * Holds version-check values as Gson maps them from JSON: a device type string, an app type,
 * current and current-critical version numbers, two update messages and one boolean flag. All
 * fields carry @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still reads and
 * writes every one of them. The accessors only get and set values, with no validation.
 */
package com.fenlavik.models.AppVersion;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    private String deviceType;
    @Expose
    private Integer appType;
    @Expose
    private Integer currentVersion;
    @Expose
    private Integer currentCriticalVersion;
    @Expose
    private String nonCritialUpdateMsg;
    @Expose
    private String critialUpdateMsg;
    /**
     * By default Gson matches the JSON key to the field name, here isRevvToWorkEnabled, and sets
     * the field directly rather than through setIsRevvToWorkEnabled.
     */
    @Expose
    private boolean isRevvToWorkEnabled;

    public boolean isRevvToWorkEnabled() {
        return isRevvToWorkEnabled;
    }

    public void setIsRevvToWorkEnabled(boolean isRevvToWorkEnabled) {
        this.isRevvToWorkEnabled = isRevvToWorkEnabled;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getAppType() {
        return appType;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public Integer getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(Integer currentVersion) {
        this.currentVersion = currentVersion;
    }

    public Integer getCurrentCriticalVersion() {
        return currentCriticalVersion;
    }

    public void setCurrentCriticalVersion(Integer currentCriticalVersion) {
        this.currentCriticalVersion = currentCriticalVersion;
    }

    public String getNonCritialUpdateMsg() {
        return nonCritialUpdateMsg;
    }

    public void setNonCritialUpdateMsg(String nonCritialUpdateMsg) {
        this.nonCritialUpdateMsg = nonCritialUpdateMsg;
    }

    public String getCritialUpdateMsg() {
        return critialUpdateMsg;
    }

    public void setCritialUpdateMsg(String critialUpdateMsg) {
        this.critialUpdateMsg = critialUpdateMsg;
    }

}
