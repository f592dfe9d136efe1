/*
 * Carries the same daily figures as Bhavcopy, but Gson fills it from JSON, with each
 * SerializedName binding a capitalized key to a lowercase mutable property; it is also Parcelable
 * for Android hand-off. Unlike in Bhavcopy, openInterest and totalTrades are Int and timeStamp is
 * non-null. The order writeToParcel uses (close, high, low, open, and so on) is the order
 * createFromParcel reads back.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Bhavcopy1(
    @SerializedName("Close")var close:Double,
    @SerializedName("High")var high:Double,
    @SerializedName("Low")var low:Double,
    @SerializedName("Open")var open:Double,
    @SerializedName("OpenInterest")var openInterest:Int,
    @SerializedName("SettlementPrice")var settlementPrice:Double,
    @SerializedName("TimeStamp")var timeStamp:String,
    @SerializedName("TotTrdQty")var totTrdQty:Long,
    @SerializedName("TotTrdVal")var totTrdVal:Double,
    @SerializedName("TotalTrades")var totalTrades:Int
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeDouble(close)
    parcel.writeDouble(high)
    parcel.writeDouble(low)
    parcel.writeDouble(open)
    // This field is an Int here, so it is read back with readInt.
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
    override fun createFromParcel(parcel: Parcel): Bhavcopy1 {
        // The !! throws if no string was written for timeStamp, in line with the property's
        // non-null type.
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
