/*
 * Carries market type, eligibility and trading status through a Parcel. Both the write and the
 * read use the order market type, eligibility, trading status, which differs from Normal1 and
 * OddLot1, so their parcels cannot be read here.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class OddLot(val MarketType: Int, val Eligibile: Boolean, val TradingStatus: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(MarketType)
        parcel.writeInt(if (Eligibile) 1 else 0)
        parcel.writeInt(TradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OddLot> {
        override fun createFromParcel(parcel: Parcel): OddLot {
            return OddLot(parcel)
        }

        override fun newArray(size: Int): Array<OddLot?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The second Int becomes the eligibility flag, and any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt() != 0, parcel.readInt())

}
