/*
 * Holds one alternate ID proof: its number, a numeric type code and a verification flag. Each
 * field is boxed, so it stays null until Gson or a setter assigns it.
 */
package com.fenlavik.modules.home.model.bookings;

import com.google.gson.annotations.Expose;

public class AlternateIDProofType{

	@Expose
	private String alternateIDProofNumber;

	@Expose
	private Integer alternateIDProofType;

	/**
	 * The accessors are named getVerified and setVerified, but the JSON key stays isVerified.
	 */
	@Expose
	private Boolean isVerified;

    public String getAlternateIDProofNumber() {
        return alternateIDProofNumber;
    }

    public Integer getAlternateIDProofType() {
        return alternateIDProofType;
    }

    public Boolean getVerified() {
        return isVerified;
    }

    public void setAlternateIDProofNumber(String alternateIDProofNumber) {
        this.alternateIDProofNumber = alternateIDProofNumber;
    }

    public void setAlternateIDProofType(Integer alternateIDProofType) {
        this.alternateIDProofType = alternateIDProofType;
    }

    public void setVerified(Boolean verified) {
        isVerified = verified;
    }
}
