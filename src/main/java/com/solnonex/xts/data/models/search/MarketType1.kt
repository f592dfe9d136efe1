/*
 * Holds an integer name and a string value and writes both to an Android Parcel, the int first.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills name and value from the JSON keys "Name" and "Value".
 */
data class MarketType1(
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

    companion object CREATOR : Parcelable.Creator<MarketType1> {
        override fun createFromParcel(parcel: Parcel): MarketType1 {
            // Reads the int and then the string, the same order writeToParcel used; changing one
            // side without the other misreads both fields, and a null string throws at the !!.
            return MarketType1(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MarketType1?> {
            return arrayOfNulls(size)
        }
    }
}
