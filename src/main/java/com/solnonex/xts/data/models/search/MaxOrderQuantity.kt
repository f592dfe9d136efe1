/*
 * Pairs an int Name with a string Value, both mapped by Gson, and parcels them as an int followed
 * by a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaxOrderQuantity(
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

    companion object CREATOR : Parcelable.Creator<MaxOrderQuantity> {
        override fun createFromParcel(parcel: Parcel): MaxOrderQuantity {
            // The reads run int then string, the same order as writeToParcel. The !! throws
            // NullPointerException if the string slot holds a null.
            return MaxOrderQuantity(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MaxOrderQuantity?> {
            return arrayOfNulls(size)
        }
    }
}
