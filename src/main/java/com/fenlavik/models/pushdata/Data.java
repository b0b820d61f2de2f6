/*
 * Gson model that holds a list of push detail entries in the exposed field pushDetails, which
 * starts as an empty list.
 */
package com.fenlavik.models.pushdata;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @Expose
    private List<PushDetail> pushDetails = new ArrayList<PushDetail>();

    public List<PushDetail> getPushDetails() {
        return pushDetails;
    }

    /**
     * Replaces the list reference as a whole; passing null makes getPushDetails return null
     * instead of an empty list.
     */
    public void setPushDetails(List<PushDetail> pushDetails) {
        this.pushDetails = pushDetails;
    }

}
