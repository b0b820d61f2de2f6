/*
 * Top-level wrapper whose only field, under the key "checklistDetails", is where callers start to
 * reach ChecklistDetails and then Checklist.
 */
package com.fenlavik.models.checklilst;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    private ChecklistDetails checklistDetails;

    public ChecklistDetails getChecklistDetails() {
        return checklistDetails;
    }

    public void setChecklistDetails(ChecklistDetails checklistDetails) {
        this.checklistDetails = checklistDetails;
    }

}
