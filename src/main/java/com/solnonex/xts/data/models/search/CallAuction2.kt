/*
 * Carries a market type, an eligibility flag and a trading status as three ints in a Parcel, which
 * CREATOR reads back in write order.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class CallAuction2(
    val MarketType: Int,
    val Eligibile: Boolean,
    val TradingStatus: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MarketType)
        // The Boolean is stored as 1 for true and 0 for false.
        parcel.writeInt(if (Eligibile) 1 else 0)
        parcel.writeInt(TradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallAuction2> {
        override fun createFromParcel(parcel: Parcel): CallAuction2 {
            return CallAuction2(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CallAuction2?> {
            return arrayOfNulls(size)
        }
    }
}
