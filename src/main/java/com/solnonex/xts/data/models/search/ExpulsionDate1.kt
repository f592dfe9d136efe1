/*
 * Maps the JSON keys "Name" and "Value" onto an int and a string through Gson, and marshals both
 * through a Parcel as an int followed by a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpulsionDate1(
    @SerializedName("Name")
    var name: Int,
    @SerializedName("Value")
    var value: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpulsionDate1> {
        override fun createFromParcel(parcel: Parcel): ExpulsionDate1 {
            // Reads the int first, matching writeToParcel; the !! throws a NullPointerException if
            // the string entry is null.
            return ExpulsionDate1(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExpulsionDate1?> {
            return arrayOfNulls(size)
        }
    }
}
