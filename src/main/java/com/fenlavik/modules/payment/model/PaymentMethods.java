/*
 * Describes which payment options the server offers, as parsed by Gson from the JSON keys named in
 * @SerializedName, and carries those options between Android components as a Parcelable. Gson
 * fills the fields by key, and the setters let code adjust them afterwards. writeToParcel and the
 * Parcel constructor copy every field across a Parcel. That Parcel sequence is its own fixed
 * order, not the field declaration order, and both methods must keep it identical.
 */
package com.fenlavik.modules.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethods implements Parcelable {

    @Expose
    @SerializedName("heading")
    private String heading;

    @Expose
    @SerializedName("card")
    private boolean card;

    /**
     * If a key is missing from the response, its list stays null, so callers must check for null
     * before iterating.
     */
    @Expose
    @SerializedName("netbankingPopular")
    private List<RazorpayNetBanking> netbankingPopular = null;

    @Expose
    @SerializedName("netbanking")
    private List<RazorpayNetBanking> netbanking = null;

    @Expose
    @SerializedName("wallet")
    private List<RazorpayWallet> wallet = null;

    /**
     * This JSON key uses an underscore, unlike the camel-case keys around it.
     */
    @Expose
    @SerializedName("upi_intent")
    private boolean upiIntent;

    @Expose
    @SerializedName("paytmWallet")
    private boolean paytmWallet;

    @Expose
    @SerializedName("isPaytmWalletLinked")
    private boolean isPaytmWalletLinked;

    @Expose
    @SerializedName("paytmMessage")
    private String paytmMessage;

    @Expose
    @SerializedName("paytmSsoToken")
    private String paytmSsoToken;



    @Expose
    @SerializedName("isAmazonpayLinked")
    private boolean isAmazonpayLinked;

    @Expose
    @SerializedName("amazonPay")
    private boolean amazonPay;

    /**
     * The balance is kept as a String, so any numeric use needs parsing by the caller.
     */
    @Expose
    @SerializedName("amazonpayBalance")
    private String amazonpayBalance = null;

    @Expose
    @SerializedName("amazonpayMessage")
    private String amazonpayMessage;

    /**
     * The JSON key "gPay" maps to isGPay, which is read through isGPay() and written through
     * setGPay().
     */
    @Expose
    @SerializedName("gPay")
    private boolean isGPay;


    @Expose
    @SerializedName("mobikwik")
    private boolean isMobikwik;

    @Expose
    @SerializedName("phonePe")
    private boolean isPhonePe;

    /**
     * A raw ArrayList filled from the "walletOrderV2" key; Gson picks each element's type from the
     * JSON itself, so elements are not guaranteed to be Strings.
     */
    @Expose
    @SerializedName("walletOrderV2")
    private ArrayList walletOrder;

    public String getAmazonpayBalance() {
        return amazonpayBalance;
    }

    public String getAmazonpayMessage() {
        return amazonpayMessage;
    }

    public boolean getCard () {
        return card;
    }

    public String getHeading() {
        return heading;
    }

    public List<RazorpayNetBanking> getNetbanking() {
        return netbanking;
    }

    public List<RazorpayNetBanking> getNetbankingPopular() {
        return netbankingPopular;
    }

    public String getPaytmMessage() {
        return paytmMessage;
    }

    public String getPaytmSsoToken() {
        return paytmSsoToken;
    }

    public boolean getPaytmWallet () {
        return paytmWallet;
    }

    public boolean getUpiIntent () {
        return upiIntent;
    }

    public List<RazorpayWallet> getWallet() {
        return wallet;
    }

    /**
     * This is an unchecked conversion from the raw list: a non-String element only fails, with
     * ClassCastException, when it is read as a String.
     */
    public ArrayList<String> getWalletOrder() {
        return walletOrder;
    }

    public boolean isAmazonPay() {
        return amazonPay;
    }

    public boolean isAmazonpayLinked() {
        return isAmazonpayLinked;
    }

    public boolean isGPay() {
        return isGPay;
    }

    public boolean isMobikwik() {
        return isMobikwik;
    }

    public boolean isPaytmWalletLinked() {
        return isPaytmWalletLinked;
    }

    public boolean isPhonePe() {
        return isPhonePe;
    }

    public void setAmazonPay(boolean amazonPay) {
        this.amazonPay = amazonPay;
    }

    public void setAmazonpayBalance(String mAmazonpayBalance) {
        this.amazonpayBalance = mAmazonpayBalance;
    }

    public void setAmazonpayLinked(boolean amazonpayLinked) {
        isAmazonpayLinked = amazonpayLinked;
    }

    public void setAmazonpayMessage(String mAmazonpayMessage) {
        this.amazonpayMessage = mAmazonpayMessage;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setGPay(boolean GPay) {
        isGPay = GPay;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setMobikwik(boolean mobikwik) {
        isMobikwik = mobikwik;
    }

    public void setNetbanking(List<RazorpayNetBanking> netbanking) {
        this.netbanking = netbanking;
    }

    public void setNetbankingPopular(List<RazorpayNetBanking> netbankingPopular) {
        this.netbankingPopular = netbankingPopular;
    }

    public void setPaytmMessage(String paytmMessage) {
        this.paytmMessage = paytmMessage;
    }

    public void setPaytmSsoToken(String mPaytmSsoToken) {
        this.paytmSsoToken = mPaytmSsoToken;
    }

    public void setPaytmWallet(boolean paytmWallet) {
        this.paytmWallet = paytmWallet;
    }

    public void setPaytmWalletLinked(boolean paytmWalletLinked) {
        isPaytmWalletLinked = paytmWalletLinked;
    }

    public void setPhonePe(boolean phonePe) {
        isPhonePe = phonePe;
    }

    public void setUpiIntent(boolean upiIntent) {
        this.upiIntent = upiIntent;
    }

    public void setWallet(List<RazorpayWallet> wallet) {
        this.wallet = wallet;
    }

    public void setWalletOrder(ArrayList<String> walletOrder) {
        this.walletOrder = walletOrder;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each boolean comes back from a byte, and
     * any nonzero value means true.
     */
    protected PaymentMethods(Parcel in) {
        card = in.readByte() != 0;
        upiIntent = in.readByte() != 0;
        paytmWallet = in.readByte() != 0;
        amazonpayBalance = in.readString();
        isAmazonpayLinked = in.readByte() != 0;
        paytmMessage = in.readString();
        amazonpayMessage = in.readString();
        isPaytmWalletLinked = in.readByte() != 0;
        paytmSsoToken = in.readString();
        heading = in.readString();
        amazonPay = in.readByte() != 0;
        isMobikwik = in.readByte() != 0;
        isPhonePe = in.readByte() != 0;
        isGPay = in.readByte() != 0;
        // readArrayList returns null when the list was written as null, so these four lists can
        // still be null after unparceling.
        walletOrder = in.readArrayList(String.class.getClassLoader());
        netbankingPopular = in.readArrayList(RazorpayNetBanking.class.getClassLoader());
        netbanking = in.readArrayList(RazorpayNetBanking.class.getClassLoader());
        wallet = in.readArrayList(RazorpayWallet.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays.
     */
    public static final Creator<PaymentMethods> CREATOR = new Creator<PaymentMethods>() {
        @Override
        public PaymentMethods createFromParcel(Parcel in) {
            return new PaymentMethods(in);
        }

        @Override
        public PaymentMethods[] newArray(int size) {
            return new PaymentMethods[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 or 0; for example, card set to true writes 1, which
        // the Parcel constructor reads back as true.
        dest.writeByte((byte) (card ? 1 : 0));
        dest.writeByte((byte) (upiIntent ? 1 : 0));
        dest.writeByte((byte) (paytmWallet ? 1 : 0));
        dest.writeString(amazonpayBalance);
        dest.writeByte((byte) (isAmazonpayLinked ? 1 : 0));
        dest.writeString(paytmMessage);
        dest.writeString(amazonpayMessage);
        dest.writeByte((byte) (isPaytmWalletLinked ? 1 : 0));
        dest.writeString(paytmSsoToken);
        dest.writeString(heading);
        dest.writeByte((byte) (amazonPay ? 1 : 0));
        dest.writeByte((byte) (isMobikwik ? 1 : 0));
        dest.writeByte((byte) (isPhonePe ? 1 : 0));
        dest.writeByte((byte) (isGPay ? 1 : 0));
        // writeList writes a null list as a marker and writes each element through writeValue, so
        // every element must be a type a Parcel can write.
        dest.writeList(walletOrder);
        dest.writeList(netbankingPopular);
        dest.writeList(netbanking);
        dest.writeList(wallet);
    }
}
