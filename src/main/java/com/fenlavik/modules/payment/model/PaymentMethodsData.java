/*
 * Wraps the payment options found under the JSON key "data", so Gson can map the outer response
 * onto one PaymentMethods object, read through getData and replaced through setData. It implements
 * Parcelable with a CREATOR, so Android can create instances and arrays of it from a Parcel.
 */
package com.fenlavik.modules.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethodsData implements Parcelable{

    @Expose
    @SerializedName("data")
    private PaymentMethods data;


    public PaymentMethods getData() {
        return data;
    }

    public void setData(PaymentMethods data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    protected PaymentMethodsData(Parcel in) {}

    public static final Creator<PaymentMethodsData> CREATOR  = new Creator<PaymentMethodsData>() {
        @Override
        public PaymentMethodsData createFromParcel(Parcel in) {
            return new PaymentMethodsData(in);
        }

        @Override
        public PaymentMethodsData[] newArray(int size) {
            return new PaymentMethodsData[size];
        }
    };
}
