/*
 * Carries a feature's image, heading, subheading and optional description between Android
 * components by flattening them into a Parcel and rebuilding them through CREATOR.
 */
package com.fenlavik.modules.home.model.availableCars

import android.os.Parcel
import android.os.Parcelable

data class DataForPDP(
    val featureImg: String,
    val featureDescription: FeatureDescription?,
    val featureHeading: String,
    val featureSubHeading: String
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and any null string read back
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(FeatureDescription::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(featureImg)
        // A null description is written as a null marker and read back as null.
        parcel.writeParcelable(featureDescription, flags)
        parcel.writeString(featureHeading)
        parcel.writeString(featureSubHeading)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataForPDP> {
        override fun createFromParcel(parcel: Parcel): DataForPDP {
            return DataForPDP(parcel)
        }

        override fun newArray(size: Int): Array<DataForPDP?> {
            return arrayOfNulls(size)
        }
    }
}
