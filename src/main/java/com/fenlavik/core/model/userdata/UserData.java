/*
 * Gson model holding a message and a Data payload, both marked @Expose. The message is read-only,
 * while setData replaces the profile data on an existing instance.
 */
package com.fenlavik.core.model.userdata;

import com.google.gson.annotations.Expose;

/**
 * A user as the backend returns it and as it is stored locally: the server's message and the
 * profile data.
 */
public class UserData {

    @Expose
    private String message;
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
