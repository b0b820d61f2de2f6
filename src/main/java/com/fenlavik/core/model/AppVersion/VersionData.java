/*
 * Gson model with one exposed field, data, holding the version details, which are read through
 * getData.
 */
package com.fenlavik.core.model.AppVersion;

import com.google.gson.annotations.Expose;

/**
 * Reply of the app-version check: {"data": {...}}.
 */
public class VersionData {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
