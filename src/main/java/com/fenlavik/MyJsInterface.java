/*
 * Methods that page script can call once an instance is added to a WebView. The no-argument forms
 * pass "" to their string overloads, and the string methods have empty bodies.
 */
package com.fenlavik;

import android.webkit.JavascriptInterface;

public class MyJsInterface {

    @JavascriptInterface
    public void onSuccess() {
        onSuccess("");
    }

    @JavascriptInterface
    public void onSuccess(String msg) {

    }

    @JavascriptInterface
    public void onFailure() {
        onFailure("");
    }

    @JavascriptInterface
    public void onFailure(String msg) {

    }

    @JavascriptInterface
    public void onPayuSuccess(String response) {

    }

    @JavascriptInterface
    public void onPayuFailure(String response) {

    }

    @JavascriptInterface
    public void onMerchantHashReceived(String hash) {

    }
}
