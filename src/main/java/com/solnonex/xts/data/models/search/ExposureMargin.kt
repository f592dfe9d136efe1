/*
 * Pairs an integer name with a string value, filled by Gson from the JSON keys "Name" and "Value"
 * and flattened into a Parcel for passing between Android components.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExposureMargin(
    @SerializedName("Name")
    var name: Int,
    @SerializedName("Value")
    var value: String
) : Parcelable {
    /**
     * Writes the int before the string, and createFromParcel depends on this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(name)
        parcel.writeString(value)
    }

    /**
     * Returns 0 because the object holds no file descriptors that need special marshalling.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExposureMargin> {
        override fun createFromParcel(parcel: Parcel): ExposureMargin {
            return ExposureMargin(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExposureMargin?> {
            return arrayOfNulls(size)
        }
    }
}
