/*
 * Holds the band prices as Doubles, their string forms, a credit rating and a range text, which
 * Gson fills from the annotated JSON keys, and moves them through a Parcel. Strings and Doubles
 * alternate in the Parcel, so if the write and read sequences get out of step, every later field
 * is decoded as the wrong type.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PriceBand1(
    @SerializedName("CreditRating")
    var creditRating: String,
    @SerializedName("High")
    var high: Double,
    @SerializedName("HighExecBand")
    var highExecBand: Double,
    @SerializedName("HighExecBandString")
    var highExecBandString: String,
    @SerializedName("HighString")
    var highString: String,
    @SerializedName("Low")
    var low: Double,
    @SerializedName("LowExecBand")
    var lowExecBand: Double,
    @SerializedName("LowExecBandString")
    var lowExecBandString: String,
    @SerializedName("LowString")
    var lowString: String,
    @SerializedName("TERRange")
    var tERRange: String
) : Parcelable {
    /**
     * Each readString uses !!, so it throws NullPointerException if a null was stored in that
     * slot. That happens, for example, when Gson leaves a String field null because its key was
     * missing from the JSON, and writeString then writes that null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * This order must match the constructor exactly: string, two Doubles, two strings, two
     * Doubles, three strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creditRating)
        parcel.writeDouble(high)
        parcel.writeDouble(highExecBand)
        parcel.writeString(highExecBandString)
        parcel.writeString(highString)
        parcel.writeDouble(low)
        parcel.writeDouble(lowExecBand)
        parcel.writeString(lowExecBandString)
        parcel.writeString(lowString)
        parcel.writeString(tERRange)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceBand1> {
        override fun createFromParcel(parcel: Parcel): PriceBand1 {
            return PriceBand1(parcel)
        }

        override fun newArray(size: Int): Array<PriceBand1?> {
            return arrayOfNulls(size)
        }
    }
}
