/*
 * Holds one wallet option; Gson fills walletName and order from the JSON keys name and order,
 * while walletImgUrl is only set in code.
 */
package com.fenlavik.modules.payment.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RazorpayWallet implements Serializable {

    @Expose
    @SerializedName("name")
    private String walletName;

    @Expose
    @SerializedName("order")
    private Integer order;

    private String walletImgUrl;

    /**
     * order is not set here, so it stays null until setOrder or Gson assigns it; callers that
     * unbox getOrder need it set first.
     */
    public RazorpayWallet(String walletName, String walletImgUrl) {
        this.walletName = walletName;
        this.walletImgUrl = walletImgUrl;
    }

    public Integer getOrder() {
        return order;
    }

    public String getWalletImgUrl() {
        return walletImgUrl;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setWalletImgUrl(String walletImgUrl) {
        this.walletImgUrl = walletImgUrl;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    /**
     * Leaves out order, so two wallets with the same name and image print the same even when their
     * order differs.
     */
    @Override
    public String toString() {
        return "RazorpayWallet{" +
                "walletName='" + walletName + '\'' +
                ", walletImgUrl='" + walletImgUrl + '\'' +
                '}';
    }
}
