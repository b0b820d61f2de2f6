/*
 * A Gson-filled city record whose accessors only read and write its fields. equals and hashCode
 * take in every field, including the nested chauffeurDriveDetails and ackPopUpContent. Those are
 * data classes whose lists hold ChauffeurPricingTypes and AckPoint, and both of those compare by
 * their fields. So two cities match only if their whole contents match, down to each pricing
 * package and acknowledgement point.
 */
package com.fenlavik.modules.home.model.homeData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One service city from the home response. cityName is the name shown, name the lower-case key
 * used in web links; lat and lng are the city centre, minDuration the shortest booking in hours.
 * ltCityID is set only where subscriptions are offered. The boolean flags read false when absent.
 * Two cities are equal when all their fields are, so a city read back from preferences matches the
 * same city in a fresh list.
 */
public class Cities {

    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("cityName")
    @Expose
    private String cityName;

    @SerializedName("img")
    @Expose
    private String img;

    /**
     * A boxed Double, so an absent key gives null, not 0.0. Unboxing it without a check throws a
     * NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;

    @SerializedName("lng")
    @Expose
    private Double lng;

    /**
     * Boxed as well, so it is null when the key is absent.
     */
    @SerializedName("minDuration")
    @Expose
    private Integer minDuration;

    @SerializedName("ltCityID")
    @Expose
    private String ltCityID;

    @SerializedName("showChangePlan")
    @Expose
    private boolean showChangePlan;

    @SerializedName("showPodBtn")
    @Expose
    private boolean showPodBtn;

    @SerializedName("showFullPaymentBtn")
    @Expose
    private boolean showFullPaymentBtn;

    /**
     * Compared through the data class's own equals: the isChauffeurEnabled flag, then the pricing
     * list element by element.
     */
    @SerializedName("chauffeurDriveDetails")
    @Expose
    private ChauffeurDriveDetails chauffeurDriveDetails;

    @SerializedName("ackPopUpContent")
    @Expose
    private AckPopUpContent ackPopUpContent;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(Integer minDuration) {
        this.minDuration = minDuration;
    }

    public String getLtCityID() {
        return ltCityID;
    }

    public void setLtCityID(String ltCityID) {
        this.ltCityID = ltCityID;
    }

    public boolean getShowChangePlan() {
        return showChangePlan;
    }

    public void setShowChangePlan(boolean showChangePlan) {
        this.showChangePlan = showChangePlan;
    }

    public boolean getShowPodBtn() {
        return showPodBtn;
    }

    public void setShowPodBtn(boolean showPodBtn) {
        this.showPodBtn = showPodBtn;
    }

    public boolean getShowFullPaymentBtn() {
        return showFullPaymentBtn;
    }

    public void setShowFullPaymentBtn(boolean showFullPaymentBtn) {
        this.showFullPaymentBtn = showFullPaymentBtn;
    }

    public ChauffeurDriveDetails getChauffeurDriveDetails() {
        return chauffeurDriveDetails;
    }

    public void setChauffeurDriveDetails(ChauffeurDriveDetails chauffeurDriveDetails) {
        this.chauffeurDriveDetails = chauffeurDriveDetails;
    }

    public AckPopUpContent getAckPopUpContent() {
        return ackPopUpContent;
    }

    public void setAckPopUpContent(AckPopUpContent ackPopUpContent) {
        this.ackPopUpContent = ackPopUpContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cities)) return false;
        Cities other = (Cities) o;
        // Any differing field makes two cities unequal, even img or the pop-up text. For example,
        // the same _id with minDuration 24 on one side and 48 on the other is not equal.
        return showChangePlan == other.showChangePlan
                && showPodBtn == other.showPodBtn
                && showFullPaymentBtn == other.showFullPaymentBtn
                && Objects.equals(_id, other._id)
                && Objects.equals(name, other.name)
                && Objects.equals(cityName, other.cityName)
                && Objects.equals(img, other.img)
                && Objects.equals(lat, other.lat)
                && Objects.equals(lng, other.lng)
                && Objects.equals(minDuration, other.minDuration)
                && Objects.equals(ltCityID, other.ltCityID)
                && Objects.equals(chauffeurDriveDetails, other.chauffeurDriveDetails)
                && Objects.equals(ackPopUpContent, other.ackPopUpContent);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, with the booleans boxed by
        // Objects.hash. A new field must be added to both methods.
        return Objects.hash(_id, name, cityName, img, lat, lng, minDuration, ltCityID, showChangePlan,
                showPodBtn, showFullPaymentBtn, chauffeurDriveDetails, ackPopUpContent);
    }
}
