/*
 * One wallet entry with a display position order, a wallet name and an image URL. Gson fills order
 * and name from the JSON keys order and name, while the URL comes only from code.
 */
package com.fenlavik.models.razorpay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RazorpayWallet {
    @Expose
    @SerializedName(value = "order")
    private Integer order;
    @Expose
    @SerializedName(value = "name")
    private String walletName;
    private String walletImgUrl;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Leaves order null; only Gson or setOrder sets it.
     */
    public RazorpayWallet(String walletName, String walletImgUrl) {
        this.walletName = walletName;
        this.walletImgUrl = walletImgUrl;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getWalletImgUrl() {
        return walletImgUrl;
    }

    public void setWalletImgUrl(String walletImgUrl) {
        this.walletImgUrl = walletImgUrl;
    }

    /**
     * Omits order, showing only the name and image URL.
     */
    @Override
    public String toString() {
        return "RazorpayWallet{" +
                "walletName='" + walletName + '\'' +
                ", walletImgUrl='" + walletImgUrl + '\'' +
                '}';
    }
}
