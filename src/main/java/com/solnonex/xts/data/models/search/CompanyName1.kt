/*
 * Holds an int and a string that Gson maps from the JSON keys "Name" and "Value", and parcels them
 * as an int, then a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompanyName1(
    @field:SerializedName(value = "Name") var name: Int,
    @field:SerializedName(value = "Value") var value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads in this exact order: the int first, then the string.
        parcel.writeInt(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompanyName1> {
        override fun createFromParcel(parcel: Parcel): CompanyName1 {
            return CompanyName1(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CompanyName1?> {
            return arrayOfNulls(size)
        }
    }
}
