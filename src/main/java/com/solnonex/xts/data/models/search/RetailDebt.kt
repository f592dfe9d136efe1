/*
 * Holds a market type, an eligibility flag and a trading status as a Parcelable. It writes all
 * three as ints in that order.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class RetailDebt(
    val MarketType: Int,
    val Eligibile: Boolean,
    val TradingStatus: Int) : Parcelable
{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MarketType)
        // The flag is stored as the int 1 or 0, and createFromParcel treats any nonzero value as
        // true.
        parcel.writeInt(if(Eligibile) 1 else 0)
        parcel.writeInt(TradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetailDebt> {
        override fun createFromParcel(parcel: Parcel): RetailDebt {
            // Arguments are read in the order they were written: market type, eligibility, trading
            // status. A mismatch would silently shift the values between fields.
            return RetailDebt(parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<RetailDebt?> {
            return arrayOfNulls(size)
        }
    }

}
