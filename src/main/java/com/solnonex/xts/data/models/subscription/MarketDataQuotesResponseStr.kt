/*
 * Moves a port number, an instrument list and a list of quote strings through an Android Parcel.
 * writeToParcel writes the port, the instrument count, each instrument and then the string list,
 * and Creator reads them back in that same order, so the two must change together.
 */
package com.solnonex.xts.data.models.subscription

import android.os.Parcel
import android.os.Parcelable
import com.solnonex.xts.data.models.search.Instrument

data class MarketDataQuotesResponseStr(val mdp :Int,
                                    val quotesList :List<Instrument>,
                                    val listQuotes :MutableList<String?>)
    : Parcelable
{
    companion object {
        @JvmField
        val CREATOR = MarketDataQuotesResponseStr.Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mdp)
        parcel.writeInt(quotesList.size)
        quotesList.forEach { it.writeToParcel(parcel, 0) }
        // writeStringList keeps null entries, and createStringArrayList reads them back as nulls.
        parcel.writeStringList(listQuotes)
    }

    class Creator : Parcelable.Creator<MarketDataQuotesResponseStr> {
        override fun createFromParcel(parcel: Parcel): MarketDataQuotesResponseStr =
            MarketDataQuotesResponseStr(
                parcel.readInt(),
                List(parcel.readInt()) { Instrument.createFromParcel(parcel) },
                (parcel.createStringArrayList()!!)
            )

        override fun newArray(size: Int): Array<MarketDataQuotesResponseStr?> = arrayOfNulls(size)
    }


}
