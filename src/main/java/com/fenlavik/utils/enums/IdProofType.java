/*
 * Pairs each ID proof kind with a short display label and an integer code.
 */
package com.fenlavik.utils.enums;

/**
 * User ID Proofs
 *
 */

public enum IdProofType {
    AADHARCARD("Aadhar",1),
    PANCARD("PAN",2),
    PASSPORT("Passport",3);


    private String idName;
    private final int value;

    IdProofType(String idName, int value) {
        this.value = value;
        this.idName = idName;
    }

    /**
     * Returns the label, e.g. "PAN", not the constant name that name() gives.
     */
    public String getName() {
        return idName;
    }
    public int getValue() {
        return value;
    }
}
