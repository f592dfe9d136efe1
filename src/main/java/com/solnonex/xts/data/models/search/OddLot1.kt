/*
 * Holds eligibility, market type and trading status, which Gson fills from the annotated JSON
 * keys, and moves them through a Parcel. Reading must follow the write order exactly, so adding or
 * reordering a field means changing both the constructor and writeToParcel together.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OddLot1(
    @SerializedName("Eligibile")
    var eligibile: Boolean,
    @SerializedName("MarketType")
    var marketType: Int,
    @SerializedName("TradingStatus")
    var tradingStatus: Int
) : Parcelable {
    /**
     * The first Int is the eligibility flag: it is written as 1 or 0, and any nonzero value reads
     * back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (eligibile) 1 else 0)
        parcel.writeInt(marketType)
        parcel.writeInt(tradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OddLot1> {
        override fun createFromParcel(parcel: Parcel): OddLot1 {
            return OddLot1(parcel)
        }

        override fun newArray(size: Int): Array<OddLot1?> {
            return arrayOfNulls(size)
        }
    }
}
