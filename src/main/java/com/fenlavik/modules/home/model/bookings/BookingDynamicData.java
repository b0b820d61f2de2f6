/*
 * Carries fourteen booking values: a state ID, title, alert, icon ID, call number and three
 * call-to-action groups with label text and page IDs. Gson fills it from the @SerializedName keys,
 * and as a Parcelable it travels between Android components. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order that differs from the declaration order, so the
 * two must always change together.
 */
package com.fenlavik.modules.home.model.bookings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDynamicData implements Parcelable {

	/**
	 * An int holds 0 without this initializer too, so a missing stateID reads as 0 either way.
	 */
	@Expose
	@SerializedName("stateID")
	private int stateID = 0;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("alert")
	private String alert;

	@Expose
	@SerializedName("primaryCTA")
	private String primaryCTA;

	@Expose
	@SerializedName("primaryCTAPageID")
	private int primaryCTAPageID;

	/**
	 * Only the secondary call to action carries a type string and two sub-texts. The primary and
	 * tertiary ones have just a label and a page ID.
	 */
	@Expose
	@SerializedName("secondaryCTA")
	private String secondaryCTA;

	@Expose
	@SerializedName("secondaryCTAType")
	private String secondaryCTAType;

	@Expose
	@SerializedName("secondaryCTAPageID")
	private int secondaryCTAPageID;

	@Expose
	@SerializedName("secondaryCTASubText1")
	private String secondaryCTASubText1;

	@Expose
	@SerializedName("secondaryCTASubText2")
	private String secondaryCTASubText2;

	@Expose
	@SerializedName("iconID")
	private int iconID;

	@Expose
	@SerializedName("tertiaryCTA")
	private String tertiaryCTA;

	@Expose
	@SerializedName("tertiaryCTAPageID")
	private int tertiaryCTAPageID;

	@Expose
	@SerializedName("callNumber")
	private String callNumber;

	public String getAlert() {
		return alert;
	}

	public String getCallNumber() {
		return callNumber;
	}

	public int getIconID() {
		return iconID;
	}

	public String getPrimaryCTA() {
		return primaryCTA;
	}

	public int getPrimaryCTAPageID() {
		return primaryCTAPageID;
	}

	public String getSecondaryCTA() {
		return secondaryCTA;
	}

	public int getSecondaryCTAPageID() {
		return secondaryCTAPageID;
	}

	public String getSecondaryCTASubText1() {
		return secondaryCTASubText1;
	}

	public String getSecondaryCTASubText2() {
		return secondaryCTASubText2;
	}

	public String getSecondaryCTAType() {
		return secondaryCTAType;
	}

	public int getStateID() {
		return stateID;
	}

	public String getTertiaryCTA() {
		return tertiaryCTA;
	}

	public int getTertiaryCTAPageID() {
		return tertiaryCTAPageID;
	}

	public String getTitle() {
		return title;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	public void setPrimaryCTA(String primaryCTA) {
		this.primaryCTA = primaryCTA;
	}

	public void setPrimaryCTAPageID(int primaryCTAPageID) {
		this.primaryCTAPageID = primaryCTAPageID;
	}

	public void setSecondaryCTA(String secondaryCTA) {
		this.secondaryCTA = secondaryCTA;
	}

	public void setSecondaryCTAPageID(int secondaryCTAPageID) {
		this.secondaryCTAPageID = secondaryCTAPageID;
	}

	public void setSecondaryCTASubText1(String secondaryCTASubText1) {
		this.secondaryCTASubText1 = secondaryCTASubText1;
	}

	public void setSecondaryCTASubText2(String secondaryCTASubText2) {
		this.secondaryCTASubText2 = secondaryCTASubText2;
	}

	public void setSecondaryCTAType(String secondaryCTAType) {
		this.secondaryCTAType = secondaryCTAType;
	}

	public void setStateID(int stateID) {
		this.stateID = stateID;
	}

	public void setTertiaryCTA(String tertiaryCTA) {
		this.tertiaryCTA = tertiaryCTA;
	}

	public void setTertiaryCTAPageID(int tertiaryCTAPageID) {
		this.tertiaryCTAPageID = tertiaryCTAPageID;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * Rebuilds an instance by reading in exactly the order writeToParcel wrote. A Parcel keeps no
	 * field names, so one step out of order shifts every later value into the wrong field, or
	 * mixes readInt with string data. This is the only constructor declared.
	 */
	protected BookingDynamicData(Parcel in) {
		stateID = in.readInt();
		title = in.readString();
		alert = in.readString();
		primaryCTAPageID = in.readInt();
		secondaryCTA = in.readString();
		secondaryCTAType = in.readString();
		secondaryCTAPageID = in.readInt();
		secondaryCTASubText1 = in.readString();
		secondaryCTASubText2 = in.readString();
		iconID = in.readInt();
		// primaryCTA is read here, after iconID and not beside primaryCTAPageID, because that is
		// where writeToParcel puts it.
		primaryCTA = in.readString();
		tertiaryCTA = in.readString();
		tertiaryCTAPageID = in.readInt();
		callNumber = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to unparcel the class. newArray returns an array
	 * of nulls of the requested size.
	 */
	public static final Creator<BookingDynamicData> CREATOR = new Creator<BookingDynamicData>() {
		@Override
		public BookingDynamicData createFromParcel(Parcel in) {
			return new BookingDynamicData(in);
		}

		@Override
		public BookingDynamicData[] newArray(int size) {
			return new BookingDynamicData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(stateID);
		dest.writeString(title);
		dest.writeString(alert);
		dest.writeInt(primaryCTAPageID);
		dest.writeString(secondaryCTA);
		dest.writeString(secondaryCTAType);
		dest.writeInt(secondaryCTAPageID);
		dest.writeString(secondaryCTASubText1);
		dest.writeString(secondaryCTASubText2);
		dest.writeInt(iconID);
		dest.writeString(primaryCTA);
		dest.writeString(tertiaryCTA);
		dest.writeInt(tertiaryCTAPageID);
		dest.writeString(callNumber);
	}
}
