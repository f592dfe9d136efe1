/*
 * Bundles a list of instrument details with optional market-data quotes and makes them Parcelable.
 * Writing and reading must follow the same order: an instrument count, then each instrument, then
 * a presence flag, then the quotes when present.
 */
package com.solnonex.xts.data.models.group

import android.os.Parcel
import android.os.Parcelable

import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

data class DetailsModel(
    var instrument: List<InstrumentByIdResponse>,
    val marketDataQuotes: MarketDataQuotesResponse?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many instruments to rebuild, and an empty
        // list writes only 0.
        parcel.writeInt(instrument.size)
        instrument.forEach {
            it.writeToParcel(parcel, 0)
        }

        // Presence flag, followed by the quotes when present
        if (marketDataQuotes != null) {
            parcel.writeInt(1)
            marketDataQuotes!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are read back in exactly the order writeToParcel wrote them, so changing the order on
     * one side corrupts every later read.
     */
    companion object CREATOR : Parcelable.Creator<DetailsModel> {
        override fun createFromParcel(parcel: Parcel): DetailsModel {
            val instrument = arrayListOf<InstrumentByIdResponse>()
            repeat(parcel.readInt()) {
                val mInstrument =
                    InstrumentByIdResponse.CREATOR.createFromParcel(parcel)
                instrument.add(mInstrument)
            }

            val marketDataQuotes: MarketDataQuotesResponse? =
                if (parcel.readInt() != 0) {
                    MarketDataQuotesResponse.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }

            return DetailsModel(
                instrument,
                marketDataQuotes
            )
        }

        override fun newArray(size: Int): Array<DetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
