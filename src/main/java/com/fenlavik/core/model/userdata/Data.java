/*
 * Holds one user's profile and session data as read and written by Gson: contact details, ID-proof
 * state, a list of AlternateIDProof records, account amounts, tokens and social-login IDs. Every
 * field is a plain value behind a getter and setter with no checks. The only derived value is the
 * login type, which getLoginType works out from which social ID is set.
 */
package com.fenlavik.core.model.userdata;

import com.fenlavik.utils.enums.LoginType;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    private String customerID;
    @Expose
    private String email;
    @Expose
    private String phoneNumber;
    @Expose
    private String name;
    @Expose
    private String dateOfBirth;
    @Expose
    private boolean isIDProofRequired;
    /**
     * registeredBy, validationLevel, previousDues and revvCredits are primitive doubles, so a
     * field missing from the JSON reads as 0.0 and cannot be told apart from a real zero.
     */
    @Expose
    private double registeredBy;
    @Expose
    private double validationLevel;
    @Expose
    private double previousDues;
    @Expose
    private double revvCredits;
    /**
     * The list starts empty, and Gson keeps it when the JSON omits the field because the class has
     * an implicit no-argument constructor; an explicit JSON null replaces it with null.
     */
    @Expose
    private List<AlternateIDProof> alternateIDProofs = new ArrayList<>();
    @Expose
    private String password;
    private int loginType = LoginType.EMAIL.getType();
    @Expose
    private String accessToken;
    @Expose
    private String deviceToken;
    /**
     * Inside the class, googlePlusID is read only by getLoginType, where it takes precedence over
     * fbID.
     */
    @Expose
    private String googlePlusID;
    @Expose
    private String fbID;
    @Expose
    private String drivingLicenseNumber;
    /**
     * status is boxed, so it is null rather than 0 when the JSON lacks it.
     */
    @Expose
    private Integer status;
    @Expose
    private String registrationDate;
    @Expose
    private String appVersion;
    /**
     * There is no initializer, so the list is null, not empty, when the JSON lacks it, and callers
     * must check before iterating.
     */
    @Expose
    private ArrayList<Integer> profileLockedItems;

    public String getAccessToken() {
        return accessToken;
    }

    public List<AlternateIDProof> getAlternateIDProofs() {
        return alternateIDProofs;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFbID() {
        return fbID;
    }

    /**
     * The checks run in order: a non-null googlePlusID wins, then fbID, and email is the fallback.
     * For example, googlePlusID null with fbID set gives FACEBOOK, and both set gives GOOGLE. An
     * empty string counts as set, since only null is tested.
     */
    public int getLoginType() {
        if (googlePlusID != null)
            return LoginType.GOOGLE.getType();
        else if (fbID != null)
            return LoginType.FACEBOOK.getType();
        else
            return LoginType.EMAIL.getType();
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getPreviousDues() {
        return previousDues;
    }

    public ArrayList<Integer> getProfileLockedItems() {
        return profileLockedItems;
    }

    public double getRegisteredBy() {
        return registeredBy;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public double getRevvCredits() {
        return revvCredits;
    }

    public Integer getStatus() {
        return status;
    }

    public double getValidationLevel() {
        return validationLevel;
    }

    public boolean isIDProofRequired() {
        return isIDProofRequired;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The caller's list object itself is stored, so later changes to that list show through
     * getAlternateIDProofs.
     */
    public void setAlternateIDProofs(List<AlternateIDProof> alternateIDProofs) {
        this.alternateIDProofs = alternateIDProofs;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCustomerID(String customServiceProviderID) {
        this.customerID = customServiceProviderID;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDrivingLicenseNumber(String drivingLicenseNumber) {
        this.drivingLicenseNumber = drivingLicenseNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbID(String fbID) {
        this.fbID = fbID;
    }

    /**
     * Any non-null value makes getLoginType report GOOGLE whatever fbID holds.
     */
    public void setGooglePlusID(String googlePlusID) {
        this.googlePlusID = googlePlusID;
    }

    public void setIDProofRequired(boolean IDProofRequired) {
        isIDProofRequired = IDProofRequired;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPreviousDues(double previousDues) {
        this.previousDues = previousDues;
    }

    public void setProfileLockedItems(ArrayList<Integer> profileLockedItems) {
        this.profileLockedItems = profileLockedItems;
    }

    public void setRegisteredBy(double registeredBy) {
        this.registeredBy = registeredBy;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRevvCredits(double revvCredits) {
        this.revvCredits = revvCredits;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setValidationLevel(double validationLevel) {
        this.validationLevel = validationLevel;
    }
}
