package com.solnonex.xts.data.models.subscription

import android.os.Parcel
import android.os.Parcelable
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument

/**
 * Every caller treats listQuotes as a list of present quotes, index-aligned with quotesList.
 * The parcel layout still writes a presence flag before each entry; an absent slot is dropped
 * when read back.
 */
data class MarketDataQuotesResponse(val mdp :Int,
                                    val quotesList :List<Instrument>,
                                    var listQuotes :List<MarketData>
)
: Parcelable
{
    companion object {
        @JvmField
        val CREATOR = MarketDataQuotesResponse.Creator()
    }

    override fun describeContents(): Int = 0

    // Write order is mdp, instrument count and items, quote count and items; createFromParcel must
    // read in exactly this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mdp)
        parcel.writeInt(quotesList.size)
        // Flags of 0 are passed to nested writes, so the outer flags never reach instruments or
        // quotes.
        quotesList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(listQuotes.size)
        // Each entry is preceded by a presence flag (1 = present, 0 = null)
        listQuotes.forEach {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<MarketDataQuotesResponse> {
        override fun createFromParcel(parcel: Parcel): MarketDataQuotesResponse =
            MarketDataQuotesResponse(
                parcel.readInt(),
                List(parcel.readInt()) { Instrument.createFromParcel(parcel) },
                MutableList(parcel.readInt()) {
                    // Any nonzero flag is read as present, matching the 1 written for non-null
                    // entries.
                    if (parcel.readInt() != 0) {
                        MarketData.createFromParcel(parcel)
                    } else {
                        null
                    }
                }.filterNotNull()
            )

        override fun newArray(size: Int): Array<MarketDataQuotesResponse?> = arrayOfNulls(size)
    }
}
