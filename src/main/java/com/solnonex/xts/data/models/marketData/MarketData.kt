/*
 * Holds one instrument's quote and moves it through Parcels, with the nested Touchline, bid and
 * ask objects written straight into the same Parcel. writeToParcel and the Parcel constructor
 * share one fixed layout: eight header scalars, the touchline, the two depth lists, then open
 * interest and the index fields.
 */
package com.solnonex.xts.data.models.marketData

import android.os.Parcel
import android.os.Parcelable

/**
 * One instrument's quote: its identity, the touchline and five levels of bids and asks, plus the
 * open interest and, for an index, its name and value. It comes from the quote JSON through Gson
 * and from the market socket, whose parsers start from an empty MarketData() or a stored one and
 * update it in place, so every field is a var with a default.
 */
data class MarketData(
    var messageVersion: Int = 0,
    var applicationType: Int = 0,
    var tokenID: Long = 0,
    var sequenceNumber: Long = 0,
    var skipBytes: Int = 0,
    var exchangeSegment: Int = 0,
    var exchangeInstrumentID: Long = 0,
    var exchangeTimeStamp: Long = 0,
    var touchline: Touchline = Touchline(),
    var bids: ArrayList<BidInfo> = ArrayList(),
    var asks: ArrayList<AskInfo> = ArrayList(),
    var openInterest: Double = 0.0,
    var indexName: String = "",
    var indexValue: Double = 0.0
) : Parcelable {
    /** Ticked in the manage-indices list (screen state, not sent or parcelled). */
    @Transient var isChecked: Boolean = false

    /** The index's closing value as the live feed last sent it (the market overview keeps it here). */
    var closingIndex: Double = 0.0

    /**
     * Reads in exactly the order writeToParcel writes. The depth lists are a count followed by
     * their levels written inline.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        Touchline.CREATOR.createFromParcel(parcel),
        ArrayList(List(parcel.readInt()) { BidInfo.CREATOR.createFromParcel(parcel) }),
        ArrayList(List(parcel.readInt()) { AskInfo.CREATOR.createFromParcel(parcel) }),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readDouble()
    )

    /**
     * isChecked and closingIndex are declared in the class body, so they are not written here, and
     * a copy read back holds false and 0.0. Because they sit outside the primary constructor, they
     * also take no part in equals, hashCode or copy.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(messageVersion)
        parcel.writeInt(applicationType)
        parcel.writeLong(tokenID)
        parcel.writeLong(sequenceNumber)
        parcel.writeInt(skipBytes)
        parcel.writeInt(exchangeSegment)
        parcel.writeLong(exchangeInstrumentID)
        parcel.writeLong(exchangeTimeStamp)
        // Passes flags 0 and writes the touchline's fields straight into this Parcel. The reader
        // therefore calls Touchline.CREATOR directly rather than a typed read.
        touchline.writeToParcel(parcel, 0)
        // The count comes first so the reader knows how many levels to read. With five bids the
        // layout is 5 followed by five int-double-int triples, and an empty list writes just 0.
        parcel.writeInt(bids.size)
        bids.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(asks.size)
        asks.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeDouble(openInterest)
        parcel.writeString(indexName)
        parcel.writeDouble(indexValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketData> {
        override fun createFromParcel(parcel: Parcel): MarketData {
            return MarketData(parcel)
        }

        override fun newArray(size: Int): Array<MarketData?> {
            return arrayOfNulls(size)
        }
    }
}
