/*
 * Describes which payment options are offered and how they are presented. Gson fills it from a
 * JSON response whose keys are the @SerializedName values, and it moves between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel handle the same fields in the same
 * order: nine boolean flags as bytes and five strings, interleaved, followed by the wallet order
 * list. The three lists of net banking and wallet entries take no part in parceling, so an
 * instance rebuilt from a parcel has them as null, while a Gson-built one keeps them.
 */
package com.fenlavik.models.razorpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.fenlavik.modules.payment.model.RazorpayNetBanking;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethods implements Parcelable {
    @Expose
    @SerializedName(value = "card")
    private boolean card;

    @Expose
    @SerializedName(value = "upi_intent")
    private boolean upiIntent;

    @Expose
    @SerializedName(value = "paytmWallet")
    private boolean paytmWallet;
    /**
     * Null until Gson or the setter fills it; writeString and readString carry a null across a
     * parcel as null.
     */
    @Expose
    @SerializedName(value = "amazonpayBalance")
    private String amazonpayBalance = null;
    @Expose
    @SerializedName(value = "isAmazonpayLinked")
    private boolean isAmazonpayLinked;
    @Expose
    @SerializedName(value = "paytmMessage")
    private String paytmMessage;
    @Expose
    @SerializedName(value = "amazonpayMessage")
    private String amazonpayMessage;
    @Expose
    @SerializedName(value = "isPaytmWalletLinked")
    private boolean isPaytmWalletLinked;
    @Expose
    @SerializedName(value = "paytmSsoToken")
    private String paytmSsoToken;
    @Expose
    @SerializedName(value = "heading")
    private String heading;
    /**
     * Not written to a parcel, so the Parcel constructor leaves this field, netbankingPopular and
     * wallet at their null initializers.
     */
    @Expose
    @SerializedName(value = "netbanking")
    private List<RazorpayNetBanking> netbanking = null;
    @Expose
    @SerializedName(value = "amazonPay")
    private boolean amazonPay;
    @Expose
    @SerializedName(value = "mobikwik")
    private boolean isMobikwik;
    @Expose
    @SerializedName(value = "phonePe")
    private boolean isPhonePe;
    @Expose
    @SerializedName(value = "gPay")
    private boolean isGPay;
    @Expose
    @SerializedName(value = "netbankingPopular")
    private List<RazorpayNetBanking> netbankingPopular = null;
    @Expose
    @SerializedName(value = "wallet")
    private List<RazorpayWallet> wallet = null;
    /**
     * Raw list filled from the walletOrderV2 key; it is parceled with writeList and read back
     * using the String class loader, which suits string entries.
     */
    @Expose
    @SerializedName(value = "walletOrderV2")
    private ArrayList walletOrder;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. A boolean comes back true for any nonzero byte.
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
        // readArrayList returns a new list, or null when writeList was given null.
        walletOrder = in.readArrayList(String.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a parcel, and it looks
     * for it as a public static field named CREATOR.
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

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public boolean isPaytmWalletLinked() {
        return isPaytmWalletLinked;
    }

    public void setPaytmWalletLinked(boolean paytmWalletLinked) {
        isPaytmWalletLinked = paytmWalletLinked;
    }

    public boolean getCard() {
        return card;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public boolean getUpiIntent() {
        return upiIntent;
    }

    public void setUpiIntent(boolean upiIntent) {
        this.upiIntent = upiIntent;
    }

    public boolean getPaytmWallet() {
        return paytmWallet;
    }

    public void setPaytmWallet(boolean paytmWallet) {
        this.paytmWallet = paytmWallet;
    }

    public List<RazorpayNetBanking> getNetbanking() {
        return netbanking;
    }

    public void setNetbanking(List<RazorpayNetBanking> netbanking) {
        this.netbanking = netbanking;
    }

    public List<RazorpayNetBanking> getNetbankingPopular() {
        return netbankingPopular;
    }

    public void setNetbankingPopular(List<RazorpayNetBanking> netbankingPopular) {
        this.netbankingPopular = netbankingPopular;
    }

    public List<RazorpayWallet> getWallet() {
        return wallet;
    }

    public void setWallet(List<RazorpayWallet> wallet) {
        this.wallet = wallet;
    }


    public String getAmazonpayBalance() {
        return amazonpayBalance;
    }

    public void setAmazonpayBalance(String amazonpayBalance) {
        this.amazonpayBalance = amazonpayBalance;
    }

    public boolean isAmazonpayLinked() {
        return isAmazonpayLinked;
    }

    public void setAmazonpayLinked(boolean amazonpayLinked) {
        isAmazonpayLinked = amazonpayLinked;
    }

    public String getAmazonpayMessage() {
        return amazonpayMessage;
    }

    public void setAmazonpayMessage(String amazonpayMessage) {
        this.amazonpayMessage = amazonpayMessage;
    }

    public String getPaytmMessage() {
        return paytmMessage;
    }

    public void setPaytmMessage(String paytmMessage) {
        this.paytmMessage = paytmMessage;
    }

    public String getPaytmSsoToken() {
        return paytmSsoToken;
    }

    public void setPaytmSsoToken(String paytmSsoToken) {
        this.paytmSsoToken = paytmSsoToken;
    }

    public boolean isAmazonPay() {
        return amazonPay;
    }

    public void setAmazonPay(boolean amazonPay) {
        this.amazonPay = amazonPay;
    }

    public boolean isGPay() {
        return isGPay;
    }

    public void setGPay(boolean GPay) {
        isGPay = GPay;
    }

    public boolean isMobikwik() {
        return isMobikwik;
    }

    public void setMobikwik(boolean mobikwik) {
        isMobikwik = mobikwik;
    }

    public boolean isPhonePe() {
        return isPhonePe;
    }

    public void setPhonePe(boolean phonePe) {
        isPhonePe = phonePe;
    }

    /**
     * Returns the stored reference itself, so changes the caller makes show up here; it is null
     * when the JSON lacked walletOrderV2 or the parcel held null.
     */
    public ArrayList<String> getWalletOrder() {
        return walletOrder;
    }

    public void setWalletOrder(ArrayList<String> walletOrder) {
        this.walletOrder = walletOrder;
    }

    /**
     * Writes each boolean as one byte, 1 or 0; for example card true and upiIntent false begin the
     * parcel as the bytes 1 then 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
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
        // Written last to match the final read in the Parcel constructor; any new field must be
        // added at the same position on both sides.
        dest.writeList(walletOrder);
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
