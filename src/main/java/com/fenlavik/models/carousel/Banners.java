/*
 * Carries one carousel banner's image, description, click value, active flag and mini-banner flag,
 * filled by Gson from JSON and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the five fields in the same order and with the same
 * types, or values shift into the wrong fields on the receiving side.
 */
package com.fenlavik.models.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Banners implements Parcelable {
    @Expose private String image;
    @Expose private String desc;
    @Expose private String click;
    /**
     * Held as an int rather than a boolean; a missing key leaves 0.
     */
    @Expose private int isActive;
    @Expose private boolean miniBanner;

    protected Banners(Parcel in) {
        image = in.readString();
        desc = in.readString();
        click = in.readString();
        isActive = in.readInt();
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        miniBanner = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Banners from a Parcel, so
     * it must keep that name.
     */
    public static final Creator<Banners> CREATOR = new Creator<Banners>() {
        @Override
        public Banners createFromParcel(Parcel in) {
            return new Banners(in);
        }

        @Override
        public Banners[] newArray(int size) {
            return new Banners[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(image);
        parcel.writeString(desc);
        parcel.writeString(click);
        parcel.writeInt(isActive);
        parcel.writeByte((byte) (miniBanner ? 1 : 0));
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public boolean isMiniBanner() {
        return miniBanner;
    }

    public void setMiniBanner(boolean miniBanner) {
        this.miniBanner = miniBanner;
    }
}
