/*
 * Holds a booking's two places (an unsuffixed location and a second one with fields ending in 2),
 * a city with a min/max latitude and longitude box, and a minimum duration, and passes them
 * between Android components as a Parcelable. writeToParcel flattens every field in a fixed order,
 * and CREATOR rebuilds an object through the private Parcel constructor, which must read the same
 * types in the same order. Outside the parcel path, callers fill fields directly, through setters,
 * or four at a time with setDropLocation and setPickUpLocation.
 */
package com.fenlavik.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingLocation implements Parcelable {

	public String locationString = "";
	public String ZipCode = "";
	public double latitude = 0;
	public double longitude = 0;

	/**
	 * Second location slot, filled by setPickUpLocation; unlike ZipCode, ZipCode2 starts null, so
	 * a fresh object writes a null string into the parcel and reads back null.
	 */
	public String locationString2 = "";
	public String ZipCode2;
	public double latitude2 = 0;
	public double longitude2 = 0;

	// city & time requirements
	String cityName;
	private String cityId;
	public String cityImage = "";
	/**
	 * This flag is written to the Parcel last, so a copy rebuilt from a Parcel keeps its value.
	 */
	private boolean isCitySelected = false;

	public double max_lat = 0;
	public double max_lng = 0;
	public double min_lat = 0;
	public double min_lng = 0;

	/**
	 * Stays 10 for objects built by a public constructor; a parcel copy takes whatever value was
	 * written.
	 */
	public int minDuration = 10;

	public String imagePath = null;
	/**
	 * An int, not a boolean, carried through the parcel with writeInt and readInt.
	 */
	public int hasPickupLocation = 0;

	/**
	 * Leaves every field at its declared default.
	 */
	public BookingLocation() {
	}

	/**
	 * Parcel data carries no field names, so these reads must match writeToParcel's order and
	 * types exactly; one swapped line would shift every later value into the wrong field.
	 */
	private BookingLocation(Parcel in) {
		locationString = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		ZipCode = in.readString();

		locationString2 = in.readString();
		latitude2 = in.readDouble();
		longitude2 = in.readDouble();
		ZipCode2 = in.readString();

		hasPickupLocation = in.readInt();

		cityName = in.readString();
		cityId = in.readString();
		imagePath = in.readString();
		min_lat = in.readDouble();
		min_lng = in.readDouble();
		max_lng = in.readDouble();
		max_lat = in.readDouble();
		minDuration = in.readInt();
		cityImage = in.readString();
		// Any nonzero int counts as true, matching the 1 or 0 written for the flag.
		isCitySelected = in.readInt() != 0;
	}

	public BookingLocation(String locationString) {
		this.locationString = locationString;
	}

	/**
	 * Sets only the unsuffixed slot; the second slot and city fields keep their defaults.
	 */
	public BookingLocation(String locationString, double latitude,
			double longitude, String ZipCode) {
		this.locationString = locationString;
		this.latitude = latitude;
		this.longitude = longitude;
		this.ZipCode = ZipCode;
	}

	public boolean isCitySelected() {
		return this.isCitySelected;
	}

	public void setCitySelected(boolean selected) {
		this.isCitySelected = selected;
	}

	public String getCityImage() {
		return this.cityImage;
	}

	public void setCityImage(String cityImage) {
		this.cityImage = cityImage;
	}

	public double getMax_lat() {
		return this.max_lat;
	}

	public void setMax_lat(double Max_lat) {
		this.max_lat = Max_lat;
	}

	public double getMax_lng() {
		return this.max_lng;
	}

	public void setMax_lng(double max_lng) {
		this.max_lng = max_lng;
	}

	public double getMin_lat() {
		return this.min_lat;
	}

	public void setMin_lat(double Min_lat) {
		this.min_lat = Min_lat;
	}

	public double getMin_lng() {
		return this.min_lng;
	}

	public void setMin_lng(double min_lng) {
		this.min_lng = min_lng;
	}

	public int getMinDuration() {
		return this.minDuration;
	}

	public void setMinDuration(int minDuration) {
		this.minDuration = minDuration;
	}

	public String getImagePath() {
		return this.imagePath;
	}

	public void setImagePath(String ImagePath) {
		this.imagePath = ImagePath;
	}

	public String getCityName() {
		return this.cityName;
	}

	public void setCityName(String CityName) {
		this.cityName = CityName;
	}

	public String getCityId() {
		return this.cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public int getHasPickupLocation() {
		return hasPickupLocation;
	}

	public void setHasPickupLocation(int hasPickupLoc) {
		this.hasPickupLocation = hasPickupLoc;
	}

	public String getLocationString() {
		return locationString;
	}

	public void setLocationString(String locationString) {
		this.locationString = locationString;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		this.ZipCode = zipCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Android looks up this public static field by name to rebuild objects; newArray returns an
	 * array of the given size filled with nulls.
	 */
	public static final Creator<BookingLocation> CREATOR = new Creator<BookingLocation>() {
		@Override
		public BookingLocation createFromParcel(Parcel in) {
			return new BookingLocation(in);
		}

		@Override
		public BookingLocation[] newArray(int size) {
			return new BookingLocation[size];
		}
	};

	public String getLocationString2() {
		return locationString2;
	}

	public void setLocationString2(String locationString2) {
		this.locationString2 = locationString2;
	}

	public String getZipCode2() {
		return ZipCode2;
	}

	public void setZipCode2(String zipCode) {
		this.ZipCode2 = zipCode;
	}

	public double getLatitude2() {
		return latitude2;
	}

	public void setLatitude2(double latitude2) {
		this.latitude2 = latitude2;
	}

	public double getLongitude2() {
		return longitude2;
	}

	public void setLongitude2(double longitude2) {
		this.longitude2 = longitude2;
	}

	/**
	 * Writes the unsuffixed slot, the same four fields the four-argument constructor sets.
	 */
	public void setDropLocation(String locationString, double Lat, double Lng,
			String zcode) {
		this.locationString = locationString;
		this.latitude = Lat;
		this.longitude = Lng;
		this.ZipCode = zcode;
	}

	/**
	 * Resets the second slot: empty text, both coordinates 0, and ZipCode2 set to "random" rather
	 * than null or empty.
	 */
	public void unSetDropLocation() {
		this.locationString2 = "";
		this.latitude2 = 0;
		this.longitude2 = 0;
		this.ZipCode2 = "random";
	}

	/**
	 * Writes the second slot, the fields ending in 2.
	 */
	public void setPickUpLocation(String locationString, double Lat, double Lng,
			String zcode) {
		this.locationString2 = locationString;
		this.latitude2 = Lat;
		this.longitude2 = Lng;
		this.ZipCode2 = zcode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(locationString);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeString(ZipCode);

		parcel.writeString(locationString2);
		parcel.writeDouble(latitude2);
		parcel.writeDouble(longitude2);
		parcel.writeString(ZipCode2);

		parcel.writeInt(hasPickupLocation);

		parcel.writeString(cityName);
		parcel.writeString(cityId);
		parcel.writeString(imagePath);
		// The box goes out as min_lat, min_lng, max_lng, max_lat, so the two max values are in the
		// reverse of their declared order; the reader follows this same sequence.
		parcel.writeDouble(min_lat);
		parcel.writeDouble(min_lng);
		parcel.writeDouble(max_lng);
		parcel.writeDouble(max_lat);
		parcel.writeInt(minDuration);
		parcel.writeString(cityImage);
		parcel.writeInt(isCitySelected ? 1 : 0);
	}
}
