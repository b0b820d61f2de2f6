/*
 * Maps each payment option to an integer code from one to five, via getValue().
 */
package com.fenlavik.utils.enums;

public enum PaymentEnum {
    UPIApps(1),
    UPIId(2),
    Card(3),
    NetBanking(4),
    Wallet(5);



    private final int value;

    PaymentEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
