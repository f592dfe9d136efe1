/*
 * Names one instrument by its segment and ID, and parcels the pair as an int followed by a string.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

/**
 * One instrument as the quote, subscription and search requests name it: its exchange segment
 * and its exchange instrument ID. Two instruments with the same pair are equal, so the pair can
 * key a map or be looked up in a list.
 */
data class Instrument(
    val exchangeSegment: Int,
    val exchangeInstrumentID: String
) : Parcelable {
    /**
     * Reads the int and then the string, the order writeToParcel uses. The ID stays a String, so
     * equality compares text, and 26000 and 026000 count as different instruments.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(exchangeSegment)
        parcel.writeString(exchangeInstrumentID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Instrument> {
        override fun createFromParcel(parcel: Parcel): Instrument {
            return Instrument(parcel)
        }

        override fun newArray(size: Int): Array<Instrument?> {
            return arrayOfNulls(size)
        }
    }
}
