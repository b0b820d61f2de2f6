/*
 * Holds self-pickup values: customerPreferredHubID, tappingID, and the int amounts
 * totalSelfPickupWaiver, additionalSelfPickupWaiver and nonSelfPickupDSDCharges. Gson fills it
 * from the @SerializedName keys, and the public no-arg constructor lets code build and fill one
 * through setters. As a Parcelable it crosses Android component boundaries.
 */
package com.fenlavik.modules.home.model.bookings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelfPickupData implements Parcelable {

	@Expose
	@SerializedName("customerPreferredHubID")
	private String customerPreferredHubID;

	@Expose
	@SerializedName("additionalSelfPickupWaiver")
	private int additionalSelfPickupWaiver;

	@Expose
	@SerializedName("nonSelfPickupDSDCharges")
	private int nonSelfPickupDSDCharges;

	@Expose
	@SerializedName("totalSelfPickupWaiver")
	private int totalSelfPickupWaiver;

	@Expose
	@SerializedName("tappingID")
	private String tappingID;

	public int getAdditionalSelfPickupWaiver() {
		return additionalSelfPickupWaiver;
	}

	public String getCustomerPreferredHubID() {
		return customerPreferredHubID;
	}

	public int getNonSelfPickupDSDCharges() {
		return nonSelfPickupDSDCharges;
	}

	public String getTappingID() {
		return tappingID;
	}

	public int getTotalSelfPickupWaiver() {
		return totalSelfPickupWaiver;
	}

	public void setAdditionalSelfPickupWaiver(int additionalSelfPickupWaiver) {
		this.additionalSelfPickupWaiver = additionalSelfPickupWaiver;
	}

	public void setCustomerPreferredHubID(String customerPreferredHubID) {
		this.customerPreferredHubID = customerPreferredHubID;
	}

	public void setNonSelfPickupDSDCharges(int nonSelfPickupDSDCharges) {
		this.nonSelfPickupDSDCharges = nonSelfPickupDSDCharges;
	}

	public void setTappingID(String tappingID) {
		this.tappingID = tappingID;
	}

	public void setTotalSelfPickupWaiver(int totalSelfPickupWaiver) {
		this.totalSelfPickupWaiver = totalSelfPickupWaiver;
	}

    /**
     * Reads in the writeToParcel order, which differs from declaration order:
     * totalSelfPickupWaiver, additionalSelfPickupWaiver, customerPreferredHubID, tappingID, then
     * nonSelfPickupDSDCharges. An added field must take the same position in both methods, or
     * later values land in the wrong fields.
     */
    protected SelfPickupData(Parcel in) {
        totalSelfPickupWaiver = in.readInt();
        additionalSelfPickupWaiver = in.readInt();
        customerPreferredHubID = in.readString();
        tappingID = in.readString();
        nonSelfPickupDSDCharges = in.readInt();
    }

    /**
     * Android uses this static CREATOR field to rebuild instances. newArray returns an array of
     * nulls.
     */
    public static final Creator<SelfPickupData> CREATOR = new Creator<SelfPickupData>() {
        @Override
        public SelfPickupData createFromParcel(Parcel in) {
            return new SelfPickupData(in);
        }

        @Override
        public SelfPickupData[] newArray(int size) {
            return new SelfPickupData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets callers create an empty instance beside the Parcel constructor. Its ints start at 0 and
     * its strings at null until setters run.
     */
    public SelfPickupData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalSelfPickupWaiver);
        dest.writeInt(additionalSelfPickupWaiver);
        dest.writeString(customerPreferredHubID);
        dest.writeString(tappingID);
        dest.writeInt(nonSelfPickupDSDCharges);
    }
}
