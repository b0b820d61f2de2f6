/*
 * Describes one net-banking option. Gson maps the JSON keys code, name, displayName and order onto
 * the exposed fields, while bankImgUrl and isSelected are set in code. equals and hashCode both
 * use bankCode alone, so hash sets and maps treat two entries with the same code as one bank.
 */
package com.fenlavik.modules.payment.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RazorpayNetBanking implements Serializable {

    @Expose
    @SerializedName("code")
    private String bankCode;

    @Expose
    @SerializedName("name")
    private String bankName;

    @Expose
    @SerializedName("displayName")
    private String displayName;

    @Expose
    @SerializedName("order")
    private Integer order = 0;

    private String bankImgUrl;

    private boolean isSelected;

    public RazorpayNetBanking(String bankCode, String bankName, String bankImgUrl, String displayName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.bankImgUrl = bankImgUrl;
        this.displayName = displayName;
    }

    /**
     * Compares only bankCode, so entries that differ in name, image or selection are still equal;
     * any other type falls back to identity. bankCode must be non-null here and in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof RazorpayNetBanking ? bankCode.equals(((RazorpayNetBanking) obj).getBankCode()) : super.equals(obj);
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankImgUrl() {
        return bankImgUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getOrder() {
        return order;
    }

    @Override
    public int hashCode() {
        return bankCode.hashCode();
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changing the code of an entry already stored in a hash set or map changes its hash, so
     * remove it first and add it again afterwards.
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankImgUrl(String bankImgUrl) {
        this.bankImgUrl = bankImgUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
