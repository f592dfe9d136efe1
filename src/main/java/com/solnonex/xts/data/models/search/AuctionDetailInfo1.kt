/*
 * Carries the same auction detail figures as AuctionDetailInfo, but Gson fills them through
 * SerializedName keys into mutable properties. The properties follow the alphabetical order of the
 * keys, so ints and doubles are interleaved. writeToParcel writes them in that interleaved order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same sequence. If
 * one read here uses the wrong type, later fields are read from the wrong bytes; for example,
 * reading auctionPrice with readInt would leave every following value misaligned.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuctionDetailInfo1(
    @SerializedName("AuctionNumber") var auctionNumber: Int,
    @SerializedName("AuctionPrice") var auctionPrice: Double,
    @SerializedName("AuctionQty") var auctionQty: Int,
    @SerializedName("AuctionStatus") var auctionStatus: Int,
    @SerializedName("BestBuyPrice") var bestBuyPrice: Double,
    @SerializedName("BestSellPrice") var bestSellPrice: Double,
    @SerializedName("InitiatorType") var initiatorType: Int,
    @SerializedName("SettlementPeriod") var settlementPeriod: Int,
    @SerializedName("TotalBuyQty") var totalBuyQty: Int,
    @SerializedName("TotalSellQty") var totalSellQty: Int
) : Parcelable {
    /**
     * Read types follow the write order in writeToParcel: int, double, int, int, double, double,
     * then four ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Any change to this sequence must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(auctionNumber)
        parcel.writeDouble(auctionPrice)
        parcel.writeInt(auctionQty)
        parcel.writeInt(auctionStatus)
        parcel.writeDouble(bestBuyPrice)
        parcel.writeDouble(bestSellPrice)
        parcel.writeInt(initiatorType)
        parcel.writeInt(settlementPeriod)
        parcel.writeInt(totalBuyQty)
        parcel.writeInt(totalSellQty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuctionDetailInfo1> {
        override fun createFromParcel(parcel: Parcel): AuctionDetailInfo1 {
            return AuctionDetailInfo1(parcel)
        }

        override fun newArray(size: Int): Array<AuctionDetailInfo1?> {
            return arrayOfNulls(size)
        }
    }
}
