package com.fenlavik.core.model.AppVersion;

import sd.a_2;

/**
 * Version data for the update check; fields are read as they are bound, and the Integer fields
 * stay null when not set.
 */
public class Data {

    @a_2
    private Integer appType;
    @a_2
    private String deviceType;
    @a_2
    private Integer currentCriticalVersion;
    @a_2
    private Integer currentVersion;
    @a_2
    private String nonCritialUpdateMsg;
    @a_2
    private String critialUpdateMsg;
    /**
     * Primitive, so an unset value reads as false rather than null.
     */
    @a_2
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

    /**
     * Setter name differs from the getter's prefix; both touch isRevvToWorkEnabled.
     */
    public void setIsRevvToWorkEnabled(boolean isRevvToWorkEnabled) { this.isRevvToWorkEnabled = isRevvToWorkEnabled; }

    public void setNonCritialUpdateMsg(String nonCritialUpdateMsg) {
        this.nonCritialUpdateMsg = nonCritialUpdateMsg;
    }
}
