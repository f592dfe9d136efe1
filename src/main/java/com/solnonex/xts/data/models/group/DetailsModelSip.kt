/*
 * Holds a mutable list of instruments plus optional market data, and copies both into and out of
 * an Android Parcel. The layout is an instrument count, then each instrument, then a flag followed
 * by market data only when it is present. The Parcel constructor must read in exactly the order
 * writeToParcel writes.
 */
package com.solnonex.xts.data.models.group

import android.os.Parcel
import android.os.Parcelable
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

data class DetailsModelSip(var instrument: MutableList<InstrumentByIdResponse>, val marketData: MarketData?) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.let {
                // The count comes first and sizes the list; with zero, the loop does not run and
                // the list is empty.
                val readInt = it.readInt()
                val instrumentArr = ArrayList<InstrumentByIdResponse>(readInt)
                repeat(readInt)
                {
                    // Each instrument is read straight from the shared parcel, so with two
                    // instruments the parcel holds 2, instrument, instrument, and then the flag.
                    instrumentArr.add(InstrumentByIdResponse.createFromParcel(parcel))
                }
                instrumentArr
            },
            // a non-zero flag marks that market data follows
            if (parcel.readInt() != 0) MarketData.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(instrument.size)
        instrument.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Writes 1 and then the market data when present, and otherwise only 0, so that the
        // reader's flag check stays aligned.
        marketData?.let {
            parcel.writeInt(1)
            marketData.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailsModelSip> {
        override fun createFromParcel(parcel: Parcel): DetailsModelSip {
            return DetailsModelSip(parcel)
        }

        override fun newArray(size: Int): Array<DetailsModelSip?> {
            return arrayOfNulls(size)
        }
    }
}
