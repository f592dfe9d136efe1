package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class SearchInstrumentResponse(
    val AGM: Boolean,
    val AllOrNone: Boolean,
    val Bonus: Boolean,
    val Dividend: Boolean,
    val EGM: Boolean,
    val ELMargin: Double,
    val FreezeQty: Double,
    val Interest: Boolean,
    val ISIN: String,
    val MinimumFill: Boolean,
    val Rights: Boolean,
    val VaRMargin: Double,
    val IssuedCapital: Long,
    val CallAuction1Flag: Boolean,
    val UnderlyingInstrumentId: Long,
    val InstrumentID: Long,
    val ExchangeInstrumentID: Long,
    val DisplayName: String,
    val OptionType: Int = 0,
    val ContractExpirationString: String?,
    val Name: String,
    val MinimumQty: Int,
    val QuantityMutliplier: Int?,
    val LotSize: Int,
    val InstrumentType: Int,
    val TickSize: Double,
    val Description: String,
    val IsImpliedMarket: Boolean,
    val IsTradeable: Boolean,
    val ExchangeSegment: Int,
    val Series: String,
    val PriceBand: PriceBand,
    val DecimalDisplace: Int,
    val NameWithSeries: String,
    val FiftyTwoWeekHigh: Double,
    val FiftyTwoWeekLow: Double,
    val CallAuctionIndicator: Int?,
    val MarketType: Int?,
    val CurrentEligibleMarketType: Int?,
    val StrikePrice: Double,
    val ContractExpiration: String,
    val RemainingExpiryDays: Int,
    val IsIndex: Boolean,
    val CompanyName: String?,
    val UnderlyingIndexName: String?,
    @Transient var isSelected: Boolean
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them, with no tags, so adding,
     * removing or reordering a field must change both methods together or every later value is
     * read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.run { if (readInt() != 0) readInt() else null },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        // the price band is written inline (no class name), so it is read through its creator
        com.solnonex.xts.data.models.search.PriceBand.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.run { if (readInt() != 0) readInt() else null },
        parcel.run { if (readInt() != 0) readInt() else null },
        parcel.run { if (readInt() != 0) readInt() else null },
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0

    ) {


    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Booleans travel as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.run {
            writeInt(if(AGM) 1 else 0)
            writeInt(if(AllOrNone) 1 else 0)
            writeInt(if(Bonus) 1 else 0)
            writeInt(if(Dividend) 1 else 0)
            writeInt(if(EGM) 1 else 0)
            writeDouble(ELMargin)
            writeDouble(FreezeQty)
            writeInt(if(Interest) 1 else 0)
            writeString(ISIN)
            writeInt(if(MinimumFill) 1 else 0)
            writeInt(if(Rights) 1 else 0)
            writeDouble(VaRMargin)
            writeLong(IssuedCapital)
            writeInt(if(CallAuction1Flag) 1 else 0)
            writeLong(UnderlyingInstrumentId)
            writeLong(InstrumentID)
            writeLong(ExchangeInstrumentID)
            writeString(DisplayName)
            // OptionType defaults to 0 only for callers that omit it; the parcel always carries an
            // explicit value.
            writeInt(OptionType)
            // writeString accepts null here, and the matching readString is left nullable; the
            // non-null string fields are read with !!, so a null written for one of them would
            // throw on unparcel.
            writeString(ContractExpirationString)
            writeString(Name)
            writeInt(MinimumQty)
            // nullable ints are written as a presence flag followed by the value
            QuantityMutliplier?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            writeInt(LotSize)
            writeInt(InstrumentType)
            writeDouble(TickSize)
            writeString(Description)
            writeInt(if(IsImpliedMarket) 1 else 0)
            writeInt(if(IsTradeable) 1 else 0)
            writeInt(ExchangeSegment)
            writeString(Series)
            // The price band is written in place without its class name, which is why the
            // constructor reads it straight through PriceBand.CREATOR rather than a generic
            // readParcelable.
            PriceBand.writeToParcel(parcel, 0)
            writeInt(DecimalDisplace)
            writeString(NameWithSeries)
            writeDouble(FiftyTwoWeekHigh)
            writeDouble(FiftyTwoWeekLow)
            // Each nullable int costs one int for the flag and, when present, one more for the
            // value; for example, a null is written as 0 alone, while 5 is written as 1 then 5.
            CallAuctionIndicator?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            MarketType?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            CurrentEligibleMarketType?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            writeDouble(StrikePrice)
            writeString(ContractExpiration)
            writeInt(RemainingExpiryDays)
            writeInt(if(IsIndex) 1 else 0)
            writeString(CompanyName)
            writeString(UnderlyingIndexName)
            // isSelected is @Transient, which keeps it out of JSON mapping, but it is still
            // written here and read back last, so selection survives a parcel round trip.
            writeInt(if(isSelected) 1 else 0)

        }





    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchInstrumentResponse> {
        override fun createFromParcel(parcel: Parcel): SearchInstrumentResponse {
            return SearchInstrumentResponse(parcel)
        }

        /**
         * The array starts filled with nulls, as Parcelable.Creator requires, and is filled in by
         * the framework.
         */
        override fun newArray(size: Int): Array<SearchInstrumentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
