/*
 * Holds a name/value pair that Gson fills from the JSON keys "Name" and "Value", and that travels
 * in a Parcel as an int followed by a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExDate1(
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

    companion object CREATOR : Parcelable.Creator<ExDate1> {
        override fun createFromParcel(parcel: Parcel): ExDate1 {
            // Reads in the same order writeToParcel wrote, int then string; swapping the order
            // would misread both fields.
            return ExDate1(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ExDate1?> {
            return arrayOfNulls(size)
        }
    }
}
