/*
 * Holds three values that Gson fills from the JSON keys named in the annotations, and passes them
 * between Android components as a Parcel. The secondary constructor rebuilds the object by reading
 * the fields in the exact order that writeToParcel writes them: eligibility, market type, trading
 * status.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Normal1(
    @SerializedName("Eligibile")
    var eligibile: Boolean,
    @SerializedName("MarketType")
    var marketType: Int,
    @SerializedName("TradingStatus")
    var tradingStatus: Int
) : Parcelable {
    /**
     * The Boolean travels as an Int, so any nonzero value reads back as true.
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

    companion object CREATOR : Parcelable.Creator<Normal1> {
        override fun createFromParcel(parcel: Parcel): Normal1 {
            return Normal1(parcel)
        }

        override fun newArray(size: Int): Array<Normal1?> {
            return arrayOfNulls(size)
        }
    }
}
