/*
 * Carries a high and low price and the high and low execution-band limits as four Doubles through
 * a Parcel. Because there are no type markers in the Parcel, the four Doubles can only be told
 * apart by their position in it.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class PriceBand(
    var High: Double,
    var Low: Double,
    var HighExecBand: Double,
    var LowExecBand: Double,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(High)
        parcel.writeDouble(Low)
        parcel.writeDouble(HighExecBand)
        parcel.writeDouble(LowExecBand)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls createFromParcel to rebuild the object. newArray returns an array of nulls of
     * the given size.
     */
    companion object CREATOR : Parcelable.Creator<PriceBand> {
        override fun createFromParcel(parcel: Parcel): PriceBand {
            return PriceBand(parcel)
        }

        override fun newArray(size: Int): Array<PriceBand?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must match the write order exactly: swapping two of them would silently exchange
     * those values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

}
