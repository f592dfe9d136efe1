/*
 * Holds three auction fields and lets Android pass them between components as a Parcelable.
 * writeToParcel writes them as three ints in declaration order, and CREATOR.createFromParcel calls
 * the Parcel constructor, which reads them back in that same order.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class Auction(
    val MarketType: Int,
    val Eligibile: Boolean,
    val TradingStatus: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MarketType)
        // Written as 1 or 0 to match the int-based read in the Parcel constructor.
        parcel.writeInt(if (Eligibile) 1 else 0)
        parcel.writeInt(TradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Auction> {
        override fun createFromParcel(parcel: Parcel): Auction {
            return Auction(parcel)
        }

        override fun newArray(size: Int): Array<Auction?> {
            return arrayOfNulls(size)
        }
    }

}
