/*
 * Holds one instrument record from a search response, mapped from JSON by Gson through the
 * serialized names, and makes it Parcelable so it can be passed between Android components. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, and the CREATOR
 * companion is the entry point Android uses to rebuild instances. Booleans travel as ints, and
 * nullable ints travel as a presence flag followed by the value. The price band is nested inline
 * through its own parcel methods. isSelected is excluded from Gson as a transient field, but it is
 * still parcelled, so a selection made in the UI survives the trip.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by their serialized names; isSelected carries no name and is skipped
 * as transient, so it only holds what the app sets or what a parcel restores.
 */
data class SearchInstrumentResponse(
    @SerializedName("AGM") val agm: Boolean,
    @SerializedName("AllOrNone") val allOrNone: Boolean,
    @SerializedName("Bonus") val bonus: Boolean,
    @SerializedName("Dividend") val dividend: Boolean,
    @SerializedName("EGM") val egm: Boolean,
    @SerializedName("ELMargin") val elMargin: Double,
    @SerializedName("FreezeQty") val freezeQty: Double,
    @SerializedName("Interest") val interest: Boolean,
    @SerializedName("ISIN") val isin: String,
    @SerializedName("MinimumFill") val minimumFill: Boolean,
    @SerializedName("Rights") val rights: Boolean,
    @SerializedName("VaRMargin") val vaRMargin: Double,
    @SerializedName("IssuedCapital") val issuedCapital: Long,
    @SerializedName("CallAuction1Flag") val callAuction1Flag: Boolean,
    @SerializedName("UnderlyingInstrumentId") val underlyingInstrumentId: Long,
    @SerializedName("InstrumentID") val instrumentID: Long,
    @SerializedName("ExchangeInstrumentID") val exchangeInstrumentID: Long,
    @SerializedName("DisplayName") val displayName: String,
    @SerializedName("OptionType") val optionType: Int = 0,
    @SerializedName("ContractExpirationString") val contractExpirationString: String?,
    @SerializedName("Name") val name: String,
    @SerializedName("MinimumQty") val minimumQty: Int,
    @SerializedName("QuantityMutliplier") val quantityMutliplier: Int?,
    @SerializedName("LotSize") val lotSize: Int,
    @SerializedName("InstrumentType") val instrumentType: Int,
    @SerializedName("TickSize") val tickSize: Double,
    @SerializedName("Description") val description: String,
    @SerializedName("IsImpliedMarket") val isImpliedMarket: Boolean,
    @SerializedName("IsTradeable") val isTradeable: Boolean,
    @SerializedName("ExchangeSegment") val exchangeSegment: Int,
    @SerializedName("Series") val series: String,
    @SerializedName("PriceBand") val priceBand: PriceBand,
    @SerializedName("DecimalDisplace") val decimalDisplace: Int,
    @SerializedName("NameWithSeries") val nameWithSeries: String,
    @SerializedName("FiftyTwoWeekHigh") val fiftyTwoWeekHigh: Double,
    @SerializedName("FiftyTwoWeekLow") val fiftyTwoWeekLow: Double,
    @SerializedName("CallAuctionIndicator") val callAuctionIndicator: Int?,
    @SerializedName("MarketType") val marketType: Int?,
    @SerializedName("CurrentEligibleMarketType") val currentEligibleMarketType: Int?,
    @SerializedName("StrikePrice") val strikePrice: Double,
    @SerializedName("ContractExpiration") val contractExpiration: String,
    @SerializedName("RemainingExpiryDays") val remainingExpiryDays: Int,
    @SerializedName("IsIndex") val isIndex: Boolean,
    @SerializedName("CompanyName") val companyName: String?,
    @SerializedName("UnderlyingIndexName") val underlyingIndexName: String?,
    @Transient var isSelected: Boolean
) : Parcelable {
    // Each read must match the type and position of the corresponding write, because a single
    // missing or extra read shifts every later field. Booleans are decoded as "not zero", so any
    // nonzero int reads as true. Each readString()!! throws if the parcel holds null at that
    // position. The nullable strings use plain readString().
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

    // The field order here is the wire format that the parcel constructor relies on, so
    // reordering, adding or removing a field means changing both in step. The flags argument is
    // not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.run {
            // Every Boolean is written as 1 or 0 and read back with "!= 0".
            writeInt(if(agm) 1 else 0)
            writeInt(if(allOrNone) 1 else 0)
            writeInt(if(bonus) 1 else 0)
            writeInt(if(dividend) 1 else 0)
            writeInt(if(egm) 1 else 0)
            writeDouble(elMargin)
            writeDouble(freezeQty)
            writeInt(if(interest) 1 else 0)
            // writeString also accepts null, which lets contractExpirationString, companyName and
            // underlyingIndexName round-trip as null.
            writeString(isin)
            writeInt(if(minimumFill) 1 else 0)
            writeInt(if(rights) 1 else 0)
            writeDouble(vaRMargin)
            writeLong(issuedCapital)
            writeInt(if(callAuction1Flag) 1 else 0)
            writeLong(underlyingInstrumentId)
            writeLong(instrumentID)
            writeLong(exchangeInstrumentID)
            writeString(displayName)
            writeInt(optionType)
            writeString(contractExpirationString)
            writeString(name)
            writeInt(minimumQty)
            // nullable ints are written as a presence flag followed by the value
            quantityMutliplier?.let {
                // Example: quantityMutliplier = 5 writes 1 and then 5, while null writes a single
                // 0. The reader takes the first int and reads a second only when that int is
                // nonzero.
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            writeInt(lotSize)
            writeInt(instrumentType)
            writeDouble(tickSize)
            writeString(description)
            writeInt(if(isImpliedMarket) 1 else 0)
            writeInt(if(isTradeable) 1 else 0)
            writeInt(exchangeSegment)
            writeString(series)
            // The price band is written without a class name and with flags 0, so the constructor
            // must read it back through PriceBand.CREATOR at this exact position.
            priceBand.writeToParcel(parcel, 0)
            writeInt(decimalDisplace)
            writeString(nameWithSeries)
            writeDouble(fiftyTwoWeekHigh)
            writeDouble(fiftyTwoWeekLow)
            // This uses the same presence-flag scheme as quantityMutliplier. It is repeated for
            // marketType and currentEligibleMarketType, and each needs a matching run block in the
            // constructor.
            callAuctionIndicator?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            marketType?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            currentEligibleMarketType?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run { writeInt(0) }
            writeDouble(strikePrice)
            writeString(contractExpiration)
            writeInt(remainingExpiryDays)
            writeInt(if(isIndex) 1 else 0)
            writeString(companyName)
            writeString(underlyingIndexName)
            // isSelected is written last and read last, so a selection state made in the UI
            // survives parcelling even though Gson never sets it.
            writeInt(if(isSelected) 1 else 0)

        }





    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // A companion object named CREATOR gives Java a static CREATOR field, which is where Android
    // looks to unparcel this type.
    companion object CREATOR : Parcelable.Creator<SearchInstrumentResponse> {
        override fun createFromParcel(parcel: Parcel): SearchInstrumentResponse {
            return SearchInstrumentResponse(parcel)
        }

        /**
         * This returns an array of the requested size filled with nulls, which the framework then
         * fills when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<SearchInstrumentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
