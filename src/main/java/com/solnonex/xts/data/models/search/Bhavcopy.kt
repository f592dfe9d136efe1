/*
 * Holds one set of daily trading figures (open, high, low, close, traded quantity and value, trade
 * count, open interest, settlement price) and makes it Parcelable so it can travel in an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must stay in step: same fields, same order,
 * same write and read types.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class Bhavcopy(
    val Open:Double,
    val High:Double,
    val Low:Double,
    val Close:Double,
    val TotTrdQty:Long,
    val TotTrdVal:Double,
    val TimeStamp:String?,
    val TotalTrades:Long,
    val OpenInterest:Long,
    val SettlementPrice:Double
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeDouble(Open)
    parcel.writeDouble(High)
    parcel.writeDouble(Low)
    parcel.writeDouble(Close)
    parcel.writeLong(TotTrdQty)
    parcel.writeDouble(TotTrdVal)
    parcel.writeString(TimeStamp)
    parcel.writeLong(TotalTrades)
    parcel.writeLong(OpenInterest)
    parcel.writeDouble(SettlementPrice)
    }

    override fun describeContents(): Int {
    return 0
    }

    companion object CREATOR : Parcelable.Creator<Bhavcopy> {
    override fun createFromParcel(parcel: Parcel): Bhavcopy {
        // Arguments are positional, so each read fills the constructor slot in the order
        // writeToParcel wrote it; TimeStamp may come back null because it is the one nullable
        // field.
        return Bhavcopy(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble())
    }

    override fun newArray(size: Int): Array<Bhavcopy?> {
        return arrayOfNulls(size)
    }
}
}
