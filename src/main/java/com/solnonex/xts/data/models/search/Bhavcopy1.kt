package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import unnamed.dr1

/**
 * The dr1 names map these camel-case properties to the capitalized keys of the source data.
 */
data class Bhavcopy1(
    @dr1("Close")var close:Double,
    @dr1("High")var high:Double,
    @dr1("Low")var low:Double,
    @dr1("Open")var open:Double,
    @dr1("OpenInterest")var openInterest:Int,
    @dr1("SettlementPrice")var settlementPrice:Double,
    @dr1("TimeStamp")var timeStamp:String,
    @dr1("TotTrdQty")var totTrdQty:Long,
    @dr1("TotTrdVal")var totTrdVal:Double,
    @dr1("TotalTrades")var totalTrades:Int
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeDouble(close)
    parcel.writeDouble(high)
    parcel.writeDouble(low)
    parcel.writeDouble(open)
    parcel.writeInt(openInterest)
    parcel.writeDouble(settlementPrice)
    parcel.writeString(timeStamp)
    parcel.writeLong(totTrdQty)
    parcel.writeDouble(totTrdVal)
    parcel.writeInt(totalTrades)
    }

    override fun describeContents(): Int {
    return 0
    }

    companion object CREATOR : Parcelable.Creator<Bhavcopy1> {
    /**
     * Reads mirror writeToParcel's order and types exactly: openInterest and totalTrades are Int
     * here, totTrdQty is Long.
     */
    override fun createFromParcel(parcel: Parcel): Bhavcopy1 {
        return Bhavcopy1(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readInt())
    }

    override fun newArray(size: Int): Array<Bhavcopy1?> {
        return arrayOfNulls(size)
    }
}
}
