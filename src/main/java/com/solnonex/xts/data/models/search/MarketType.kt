/*
 * Wraps one string value so it can be stored in and read back from an Android Parcel through the
 * CREATOR companion.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels only Value; createFromParcel reads back exactly the one string written here.
 */
data class MarketType(val Value: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketType> {
        override fun createFromParcel(parcel: Parcel): MarketType {
            // The !! throws NullPointerException if the parcel's string is null.
            return MarketType(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MarketType?> {
            return arrayOfNulls(size)
        }
    }
}
