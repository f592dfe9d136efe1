/*
 * Holds one bid depth level and parcels it as int, double, int. The Parcel constructor must read
 * the same three values in that same order.
 */
package com.solnonex.xts.data.models.marketData

import android.os.Parcel
import android.os.Parcelable

/**
 * One bid level of the market depth: quantity, price and number of orders at that price. The
 * socket parsers update the levels in place, so every field is a var.
 */
data class BidInfo(
    var size: Int,
    var price: Double,
    var totalOrders: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt()
    )

    /**
     * Writes no length or tag, because Touchline and MarketData write levels inline and read them
     * back through CREATOR at fixed positions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        parcel.writeDouble(price)
        parcel.writeInt(totalOrders)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BidInfo> {
        override fun createFromParcel(parcel: Parcel): BidInfo {
            return BidInfo(parcel)
        }

        override fun newArray(size: Int): Array<BidInfo?> {
            return arrayOfNulls(size)
        }
    }
}
