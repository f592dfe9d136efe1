/*
 * Holds the same three values as RetailDebt but with Gson-mapped JSON keys and a different field
 * order. The parcel stores eligibility first, then market type, then trading status.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RetailDebt1(@SerializedName("Eligibile")
                               var eligibile: Boolean,
                               @SerializedName("MarketType")
                               var marketType: Int,
                               @SerializedName("TradingStatus")
                               var tradingStatus: Int) : Parcelable  {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Eligibility goes first here, unlike RetailDebt, so the two classes' parcels cannot be
        // read interchangeably. True is written as 1 and false as 0.
        parcel.writeInt(if (eligibile) 1 else 0)
        parcel.writeInt(marketType)
        parcel.writeInt(tradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetailDebt1> {
        override fun createFromParcel(parcel: Parcel): RetailDebt1 {
            // This must mirror writeToParcel: read the flag, where any nonzero int means true,
            // then market type, then trading status.
            return RetailDebt1(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<RetailDebt1?> {
            return arrayOfNulls(size)
        }
    }

}
