/*
 * Pairs an int with a string that Gson fills from the JSON keys "Name" and "Value", and parcels
 * them as an int followed by a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CallAuctionIndicator1(
    @field:SerializedName(value = "Name") var name: Int,
    @field:SerializedName(value = "Value") var value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The int is written before the string, and createFromParcel must read them in that order.
        parcel.writeInt(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallAuctionIndicator1> {
        override fun createFromParcel(parcel: Parcel): CallAuctionIndicator1 {
            return CallAuctionIndicator1(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CallAuctionIndicator1?> {
            return arrayOfNulls(size)
        }
    }
}
