/*
 * Gson maps each JSON key onto its field, and the nested bottomSheetData object is parsed into
 * BottomSheetData in the same pass. The accessors only read and write the fields.
 */
package com.fenlavik.modules.home.model.availableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A banner, as in the home SUBSCRIPTION section and the search's plpBannersData. itemClickAction is
 * a FeaturedItemClickAction type: BOTTOM_SHEET shows bottomSheetData, APP_URL, WEB_URL_IN,
 * WEB_URL_OUT and YT_VIDEO open itemLink. A banner with active false is not shown.
 */
public class BannerData {

    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("itemType")
    @Expose
    private String itemType;

    @SerializedName("itemImage")
    @Expose
    private String itemImage;

    @SerializedName("itemLink")
    @Expose
    private String itemLink;

    /**
     * Kept as a raw int. An absent key leaves Java's default of 0, so a missing action cannot be
     * told apart from an action whose code is 0.
     */
    @SerializedName("itemClickAction")
    @Expose
    private int itemClickAction;

    /**
     * A primitive, so an absent key reads exactly like an explicit false.
     */
    @SerializedName("active")
    @Expose
    private boolean active;

    /**
     * Null when the key is absent, so a reader must check it before using it.
     */
    @SerializedName("bottomSheetData")
    @Expose
    private BottomSheetData bottomSheetData;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public int getItemClickAction() {
        return itemClickAction;
    }

    public void setItemClickAction(int itemClickAction) {
        this.itemClickAction = itemClickAction;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public BottomSheetData getBottomSheetData() {
        return bottomSheetData;
    }

    public void setBottomSheetData(BottomSheetData bottomSheetData) {
        this.bottomSheetData = bottomSheetData;
    }
}
