/*
 * Holds the same three auction values as Auction, but Gson maps the capitalized JSON keys to
 * lowercase mutable properties. Its parcel layout puts the flag first, then market type, then
 * trading status, so it does not match Auction's layout. writeToParcel and the Parcel constructor
 * must keep this order in step.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Auction1(
    @SerializedName("Eligibile") var eligibile: Boolean,
    @SerializedName("MarketType") var marketType: Int,
    @SerializedName("TradingStatus") var tradingStatus: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay the first write, because the Parcel constructor reads the flag first.
        parcel.writeInt(if (eligibile) 1 else 0)
        parcel.writeInt(marketType)
        parcel.writeInt(tradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Auction1> {
        override fun createFromParcel(parcel: Parcel): Auction1 {
            return Auction1(parcel)
        }

        override fun newArray(size: Int): Array<Auction1?> {
            return arrayOfNulls(size)
        }
    }
}
