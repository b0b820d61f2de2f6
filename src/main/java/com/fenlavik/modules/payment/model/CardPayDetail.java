package com.fenlavik.modules.payment.model;

/**
 * Holds card entry data in one of two shapes. The expiry is either one combined month-year string
 * or separate month and year strings, depending on which constructor was used.
 */
public class CardPayDetail {

    private String mExpiryMonYear, mCardholderName, mCardnumber, mCvvNum;
    private String mExpiryMonNum, mExpiryYearNum;

    public CardPayDetail(String cardholderName, String cardnumber, String expiryMonYear, String cvvNum) {
        this.mCardholderName = cardholderName;
        this.mCardnumber = cardnumber;
        this.mExpiryMonYear = expiryMonYear;
        this.mCvvNum = cvvNum;
    }

    public CardPayDetail(String cardholderName, String cardnumber, String expiryMonNum, String expiryYearNum, String cvvNum) {
        this.mCardholderName = cardholderName;
        this.mCardnumber = cardnumber;
        this.mExpiryMonNum = expiryMonNum;
        this.mExpiryYearNum = expiryYearNum;
        this.mCvvNum = cvvNum;
    }

    public String getCardHolderName() {
        return mCardholderName;
    }

    public String getCardnumber() {
        return mCardnumber;
    }

    public String getCvvNum() {
        return mCvvNum;
    }

    /**
     * Splits mExpiryMonYear, without its slash, into two-character chunks, for example "05/26"
     * gives "05". This needs the four-argument constructor or setExpiryMonYear, because otherwise
     * mExpiryMonYear is null and the call throws.
     */
    public String getExpiryMon() {
        return mExpiryMonYear.replace("/", "").split("(?<=\\G.{2})")[0];
    }

    public String getExpiryMonNum() {
        return mExpiryMonNum;
    }

    public String getExpiryMonYear() {
        return mExpiryMonYear;
    }

    /**
     * Returns the second two-character chunk, for example "05/26" gives "26". Input shorter than
     * three characters has no second chunk and throws.
     */
    public String getExpiryYear() {
        return mExpiryMonYear.replace("/", "").split("(?<=\\G.{2})")[1];
    }

    public String getExpiryYearNum() {
        return mExpiryYearNum;
    }

    public void setExpiryMonYear(String mExpiryMonYear) {
        this.mExpiryMonYear = mExpiryMonYear;
    }
}
