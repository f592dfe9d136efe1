/*
 * Carries auction detail figures, seven ints followed by three doubles, across Parcel boundaries.
 * Every property is marked transient, and Gson skips transient fields by default, so a default
 * Gson instance leaves these values out when it reads or writes JSON. The Parcel path is the only
 * one shown that carries them. writeToParcel writes each field in declaration order, and
 * CREATOR.createFromParcel calls the Parcel constructor, which reads them back in that same order.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class AuctionDetailInfo(
    @Transient val AuctionNumber: Int,
    @Transient val AuctionStatus: Int,
    @Transient val InitiatorType: Int,
    @Transient val SettlementPeriod: Int,
    @Transient val TotalBuyQty: Int,
    @Transient val TotalSellQty: Int,
    @Transient val AuctionQty: Int,
    @Transient val AuctionPrice: Double,
    @Transient val BestBuyPrice: Double,
    @Transient val BestSellPrice: Double
): Parcelable {
    /**
     * Reads seven ints and then three doubles, matching the write order in writeToParcel, so the
     * values come back in constructor-parameter order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    /**
     * Adding, removing or reordering a write here needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(AuctionNumber)
        parcel.writeInt(AuctionStatus)
        parcel.writeInt(InitiatorType)
        parcel.writeInt(SettlementPeriod)
        parcel.writeInt(TotalBuyQty)
        parcel.writeInt(TotalSellQty)
        parcel.writeInt(AuctionQty)
        parcel.writeDouble(AuctionPrice)
        parcel.writeDouble(BestBuyPrice)
        parcel.writeDouble(BestSellPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuctionDetailInfo> {
        override fun createFromParcel(parcel: Parcel): AuctionDetailInfo {
            return AuctionDetailInfo(parcel)
        }

        override fun newArray(size: Int): Array<AuctionDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
