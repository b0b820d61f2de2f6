/*
 * Mutable holder for an error message and title, plus an optional ATypeData payload. The
 * two-argument constructor leaves data null and the three-argument one sets it. setData can attach
 * or replace the payload later.
 */
package com.fenlavik.modules.home.model;

import com.fenlavik.modules.home.model.availableCars.ATypeData;

public class PlpErrorMessage {
    private String errorMessage;
    private String errorTitle;
    private ATypeData data;

    /**
     * Callers that read getData after this constructor get null unless setData has run.
     */
    public PlpErrorMessage(String errorMessage, String errorTitle) {
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
    }

    public ATypeData getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setData(ATypeData data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public PlpErrorMessage(String errorMessage, String errorTitle, ATypeData data) {
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.data = data;
    }
}
