/*
 * Holds three double amounts named pending, written off and dues paid. Gson reads them, and as a
 * Parcelable they pass between Android components. Each is primitive and defaults to 0.0.
 */
package com.fenlavik.modules.home.model.bookings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dues implements Parcelable{
	
	@Expose
	@SerializedName("amountPending")
	double amountPending;
	
	@Expose
	@SerializedName("amountWrittenOff")
	double amountWrittenOff;
	
	@Expose
	@SerializedName("duesPaid")
	double duesPaid;

	public double getAmountPending() {
		return amountPending;
	}

	public double getAmountWrittenOff() {
		return amountWrittenOff;
	}

	public double getDuesPaid() {
		return duesPaid;
	}

	public void setAmountPending(double amountPending) {
		this.amountPending = amountPending;
	}

	public void setAmountWrittenOff(double amountWrittenOff) {
		this.amountWrittenOff = amountWrittenOff;
	}

	public void setDuesPaid(double duesPaid) {
		this.duesPaid = duesPaid;
	}

	/**
	 * Reads the three doubles in the order writeToParcel writes them. All share one type, so
	 * changing either order alone silently swaps amounts instead of failing. This is the only
	 * constructor.
	 */
	protected Dues(Parcel in) {
		amountPending = in.readDouble();
		amountWrittenOff = in.readDouble();
		duesPaid = in.readDouble();
	}

	public static final Creator<Dues> CREATOR = new Creator<Dues>() {
		@Override
		public Dues createFromParcel(Parcel in) {
			return new Dues(in);
		}

		@Override
		public Dues[] newArray(int size) {
			return new Dues[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(amountPending);
		dest.writeDouble(amountWrittenOff);
		dest.writeDouble(duesPaid);
	}
}
