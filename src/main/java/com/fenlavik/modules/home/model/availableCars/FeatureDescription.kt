/*
 * Holds a heading, body text, a link and its label, made Parcelable so that DataForPDP can nest
 * it.
 */
package com.fenlavik.modules.home.model.availableCars

import android.os.Parcel
import android.os.Parcelable

data class FeatureDescription(
    val heading: String,
    val content: String,
    val link: String,
    val linkText: String
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them; since all are strings, a
     * change in order would swap fields without any error, and a null read becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(content)
        parcel.writeString(link)
        parcel.writeString(linkText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeatureDescription> {
        override fun createFromParcel(parcel: Parcel): FeatureDescription {
            return FeatureDescription(parcel)
        }

        override fun newArray(size: Int): Array<FeatureDescription?> {
            return arrayOfNulls(size)
        }
    }
}
