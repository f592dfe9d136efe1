/*
 * Holds a market type code, an eligibility flag and a trading status code, and parcels them as
 * three consecutive ints.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class Normal(
    val MarketType: Int,
    val Eligibile: Boolean,
    val TradingStatus: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MarketType)
        // Eligibile is stored as 1 or 0 between the two int codes. createFromParcel reads that
        // slot back as true for any nonzero value.
        parcel.writeInt(if (Eligibile) 1 else 0)
        parcel.writeInt(TradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Normal> {
        override fun createFromParcel(parcel: Parcel): Normal {
            // The three reads must stay in write order; for example, swapping the last two would
            // set TradingStatus from the eligibility slot.
            return Normal(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Normal?> {
            return arrayOfNulls(size)
        }
    }
}
