/*
 * Holds one set of Gson-parsed risk-limit figures: cash, collateral, margin and mark-to-market
 * amounts. It is a Parcelable so it can pass between Android components. A Parcel stores values by
 * position, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

/**
 * Gson fills unrealizedMTM and realizedMTM from the JSON keys UnrealizedMTM and RealizedMTM.
 */
data class RMSSubLimits(
    val cashAvailable: String,
    val collateral: Double,
    val marginUtilized: String,
    val netMarginAvailable: String,
    val MTM: String,
    @SerializedName("UnrealizedMTM")
    val unrealizedMTM: String,
    @SerializedName("RealizedMTM")
    val realizedMTM: String
) : Parcelable {
    /**
     * Reads the seven values in writeToParcel's order; collateral is the only Double and is read
     * second.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cashAvailable)
        parcel.writeDouble(collateral)
        parcel.writeString(marginUtilized)
        parcel.writeString(netMarginAvailable)
        parcel.writeString(MTM)
        parcel.writeString(unrealizedMTM)
        parcel.writeString(realizedMTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RMSSubLimits> {
        override fun createFromParcel(parcel: Parcel): RMSSubLimits {
            return RMSSubLimits(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<RMSSubLimits?> {
            return arrayOfNulls(size)
        }
    }

}
