/*
 * Holds a market type, an eligibility flag and a trading status, flattened into three ints in a
 * Parcel and rebuilt by CREATOR in that order.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class CallAuction1(
    val MarketType: Int,
    val Eligibile: Boolean,
    val TradingStatus: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MarketType)
        // The Boolean goes into the Parcel as 1 or 0, since only ints are written here.
        parcel.writeInt(if (Eligibile) 1 else 0)
        parcel.writeInt(TradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallAuction1> {
        override fun createFromParcel(parcel: Parcel): CallAuction1 {
            return CallAuction1(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CallAuction1?> {
            return arrayOfNulls(size)
        }
    }
}
