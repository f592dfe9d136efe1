/*
 * Wraps a single string so it can be passed as a Parcel; writeToParcel stores that one string and
 * CREATOR reads it back.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class CallAuctionIndicator(
    val Value: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallAuctionIndicator> {
        override fun createFromParcel(parcel: Parcel): CallAuctionIndicator {
            return CallAuctionIndicator(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CallAuctionIndicator?> {
            return arrayOfNulls(size)
        }
    }
}
