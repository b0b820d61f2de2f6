/*
 * Holds a service city's ID, name and display name as three strings. Gson reads them through the
 * @SerializedName keys, and as a Parcelable they pass between Android components.
 */
package com.fenlavik.modules.home.model.bookings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCityData implements Parcelable {

	@Expose
	@SerializedName("serviceCityID")
	private String serviceCityID;

	@Expose
	@SerializedName("serviceCityName")
	private String serviceCityName;

	@Expose
	@SerializedName("serviceCityNameDisplay")
	private String serviceCityNameDisplay;

	/**
	 * Lets callers build an instance with all three fields null and set them afterwards.
	 */
	public ServiceCityData() {
	}

	/**
	 * Reads the strings in the same order writeToParcel writes them. All three share one type, so
	 * a mismatch would silently swap values instead of failing.
	 */
	protected ServiceCityData(Parcel in) {
		serviceCityID = in.readString();
		serviceCityName = in.readString();
		serviceCityNameDisplay = in.readString();
	}

	public static final Creator<ServiceCityData> CREATOR = new Creator<ServiceCityData>() {
		@Override
		public ServiceCityData createFromParcel(Parcel in) {
			return new ServiceCityData(in);
		}

		@Override
		public ServiceCityData[] newArray(int size) {
			return new ServiceCityData[size];
		}
	};

	public String getServiceCityID() {
		return serviceCityID;
	}

	public String getServiceCityName() {
		return serviceCityName;
	}


	public String getServiceCityNameDisplay() {
		return serviceCityNameDisplay;
	}

	public void setServiceCityID(String serviceCityID) {
		this.serviceCityID = serviceCityID;
	}

	public void setServiceCityName(String serviceCityName) {
		this.serviceCityName = serviceCityName;
	}


	public void setServiceCityNameDisplay(String serviceCityNameDisplay) {
		this.serviceCityNameDisplay = serviceCityNameDisplay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serviceCityID);
		dest.writeString(serviceCityName);
		dest.writeString(serviceCityNameDisplay);
	}
}
