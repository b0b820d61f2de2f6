/*
 * Gson wrapper for the payment options object under the JSON key data. Its Parcelable support
 * reads and writes nothing, so an instance passed through a parcel arrives with data as null; the
 * data stays whole only when the object is passed directly.
 */
package com.fenlavik.models.razorpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethodsData implements Parcelable {
    @Expose
    @SerializedName(value = "data")
    private PaymentMethods data;

    /**
     * Reads no bytes, which matches the empty writeToParcel.
     */
    protected PaymentMethodsData(Parcel in) {
    }

    public static final Creator<PaymentMethodsData> CREATOR = new Creator<PaymentMethodsData>() {
        @Override
        public PaymentMethodsData createFromParcel(Parcel in) {
            return new PaymentMethodsData(in);
        }

        @Override
        public PaymentMethodsData[] newArray(int size) {
            return new PaymentMethodsData[size];
        }
    };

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
}
