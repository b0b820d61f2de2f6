/*
 * Carries one alternate identity proof, its numeric type code, its number and a verified flag, as
 * boxed fields that Gson fills only where the JSON supplies them.
 */
package com.fenlavik.models.bookings;

import com.google.gson.annotations.Expose;

public class AlternateIDProofType {

    @Expose
    private Integer alternateIDProofType;
    @Expose
    private Boolean isVerified;
    @Expose
    private String alternateIDProofNumber;


    public Integer getAlternateIDProofType() {
        return alternateIDProofType;
    }

    public void setAlternateIDProofType(Integer alternateIDProofType) {
        this.alternateIDProofType = alternateIDProofType;
    }

    /**
     * Returns null, not false, when verification was never set.
     */
    public Boolean getVerified() {
        return isVerified;
    }

    public void setVerified(Boolean verified) {
        isVerified = verified;
    }

    public String getAlternateIDProofNumber() {
        return alternateIDProofNumber;
    }

    public void setAlternateIDProofNumber(String alternateIDProofNumber) {
        this.alternateIDProofNumber = alternateIDProofNumber;
    }

}
