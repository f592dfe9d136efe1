/*
 * Makes an int name and a string value Parcelable, flattening them in the order int then string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills name and value from the JSON keys "Name" and "Value".
 */
data class ListingDate1(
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
        // Zero, because none of the written fields is a file descriptor.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListingDate1> {
        override fun createFromParcel(parcel: Parcel): ListingDate1 {
            // Mirrors the write order of writeToParcel; a null string in the parcel throws
            // NullPointerException at the !!.
            return ListingDate1(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ListingDate1?> {
            return arrayOfNulls(size)
        }
    }
}
