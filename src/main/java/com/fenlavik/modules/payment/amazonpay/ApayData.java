/*
 * Pairs an int request code with an Intent in one mutable holder, so a result Intent and the code
 * it came back under travel together; both setters overwrite in place, and nothing checks the
 * Intent for null.
 */
package com.fenlavik.modules.payment.amazonpay;

import android.content.Intent;

public class ApayData {

    private int requestCode;
    private Intent apayData;

    public ApayData(int requestCode, Intent apayData) {
        this.requestCode = requestCode;
        this.apayData = apayData;
    }

    public Intent getApayData() {
        return apayData;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setApayData(Intent apayData) {
        this.apayData = apayData;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
