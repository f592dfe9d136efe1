/*
 * Holds one instrument's detail record as decoded from JSON by Gson, and lets it travel between
 * Android components as a Parcelable. Gson fills the constructor properties through the
 * @SerializedName keys. writeToParcel flattens every property into a Parcel, and the CREATOR
 * companion rebuilds an instance by reading the same values back in the same order. The Parcel
 * carries no field names, so the write sequence and the reads in createFromParcel form one
 * positional format: adding, removing or reordering a property needs the same change in both
 * places, and each nested type must keep its own write and read in step.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstrumentByIdResponse(
    @SerializedName("AGM") val agm: Boolean?,
    @SerializedName("AllOrNone") val allOrNone: Boolean?,
    @SerializedName("Bonus") val bonus: Boolean?,
    @SerializedName("Dividend") val dividend: Boolean?,
    @SerializedName("EGM") val egm: Boolean?,
    @SerializedName("AuctionDetailInfo") val auctionDetailInfo: AuctionDetailInfo?,
    @SerializedName("ELMargin") val elMargin: Double?,
    @SerializedName("Interest") val interest: Boolean?,
    @SerializedName("ISIN") val isin: String?,
    @SerializedName("MinimumFill") val minimumFill: Boolean?,
    @SerializedName("Rights") val rights: Boolean?,
    @SerializedName("VaRMargin") val vaRMargin: Double?,
    @SerializedName("IssuedCapital") val issuedCapital: Long?,
    @SerializedName("CreditRating") val creditRating: String?,
    @SerializedName("IssueRate") val issueRate: Int?,
    @SerializedName("IssueStartDate") val issueStartDate: String?,
    @SerializedName("InterestPaymentDate") val interestPaymentDate: String?,
    @SerializedName("IssueMaturityDate") val issueMaturityDate: String?,
    @SerializedName("BoardLotQuantity") val boardLotQuantity: Int?,
    @SerializedName("ListingDate") val listingDate: String?,
    @SerializedName("ExpulsionDate") val expulsionDate: String?,
    @SerializedName("ReAdmissionDate") val reAdmissionDate: String?,
    @SerializedName("RecordDate") val recordDate: String?,
    @SerializedName("ExpiryDate") val expiryDate: String?,
    @SerializedName("NoDeliveryStartDate") val noDeliveryStartDate: String?,
    @SerializedName("NoDeliveryEndDate") val noDeliveryEndDate: String?,
    @SerializedName("BookClosureStartDate") val bookClosureStartDate: String?,
    @SerializedName("BookClosureEndDate") val bookClosureEndDate: String?,
    @SerializedName("Remark") val remark: String?,
    @SerializedName("FaceValue") val faceValue: Double?,
    @SerializedName("Spread") val spread: Int?,
    @SerializedName("CallAuction1Flag") val callAuction1Flag: Boolean?,
    @SerializedName("WarningQuantity") val warningQuantity: Int?,
    @SerializedName("GSMIndicator") val gsmIndicator: Int?,
    @SerializedName("InstrumentID") val instrumentID: Long?,
    @SerializedName("ExchangeInstrumentID") val exchangeInstrumentID: Long?,
    @SerializedName("DisplayName") val displayName: String?,
    @SerializedName("Name") val name: String?,
    @SerializedName("MinimumQty") val minimumQty: Int?,
    @SerializedName("QuantityMultiplier") val quantityMultiplier: Int?,
    @SerializedName("PriceNumerator") val priceNumerator: Int?,
    @SerializedName("PriceDenominator") val priceDenominator: Int?,
    @SerializedName("LotSize") val lotSize: Int?,
    @SerializedName("InstrumentType") val instrumentType: Int?,
    @SerializedName("SymbolType") val symbolType: Int?,
    @SerializedName("CfiCode") val cfiCode: String?,
    @SerializedName("Status") val status: String?,
    @SerializedName("TickSize") val tickSize: Double?,
    @SerializedName("Description") val description: String?,
    @SerializedName("IsImpliedMarket") val isImpliedMarket: Boolean?,
    @SerializedName("IsTradeable") val isTradeable: Boolean?,
    @SerializedName("ExchangeSegment") val exchangeSegment: Int?,
    @SerializedName("Series") val series: String?,
    @SerializedName("MaxTradeVolume") val maxTradeVolume: Int?,
    @SerializedName("PriceBand") val priceBand: PriceBand?,
    @SerializedName("DecimalDisplace") val decimalDisplace: Int?,
    @SerializedName("ExtendedMarketProperties") val extendedMarketProperties: ExtendedMarketProperties?,
    @SerializedName("MarketTypeStatusEligibility") val marketTypeStatusEligibility: MarketTypeStatusEligibility?,
    @SerializedName("NameWithSeries") val nameWithSeries: String?,
    @SerializedName("FreezeQty") val freezeQty: Double?,
    @SerializedName("LastUpdateTime") val lastUpdateTime: Long?,
    @SerializedName("FiftyTwoWeekHigh") var fiftyTwoWeekHigh: Double?,
    @SerializedName("FiftyTwoWeekLow") var fiftyTwoWeekLow: Double?,
    @SerializedName("Bhavcopy") val bhavcopy: Bhavcopy?,
    @SerializedName("CallAuctionIndicator") val callAuctionIndicator: Int?,
    @SerializedName("MarketType") val marketType: Int?,
    @SerializedName("CurrentEligibleMarketType") val currentEligibleMarketType: Int?,
    @SerializedName("Industry") val industry: Int?,
    @SerializedName("ContractExpiration") val contractExpiration: String?,
    @SerializedName("ContractExpirationString") val contractExpirationString: String?,
    @SerializedName("StrikePrice") val strikePrice: Double?,
    @SerializedName("OptionType") val optionType: Int?,
    @SerializedName("IsIndex") val isIndex: Boolean,
    var isHoldingavailable: Boolean = false,
    @SerializedName("UnderlyingInstrumentId") var underlyingInstrumentId: Long?,
    var holdingQTY: String? = "",
    @SerializedName("IsInExtendedSurveillance") var isInExtendedSurveillance: Boolean,
    @SerializedName("ExtendedSurveillanceMeasure") var extendedSurveillanceMeasure: Int
) : Parcelable {
    // Returns 0, so no special contents such as file descriptors are reported for this parcel.
    override fun describeContents() = 0

    // Nullable values are written as a presence flag (1/0) followed by the value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Worked example: agm = true writes ints 1 then 1, false writes 1 then 0, and null writes
        // only 0. The reader takes the first int and, only when it is non-zero, reads a second one
        // and compares it with 0. So all three states survive the round trip, using one or two
        // ints depending on presence. Because agm is a val checked just above, Kotlin smart-casts
        // it and `if (agm)` uses it as a plain Boolean.
        if (agm != null) {
            dest.writeInt(1)
            dest.writeInt(if (agm) 1 else 0)
        } else dest.writeInt(0)

        if (allOrNone != null) {
            dest.writeInt(1)
            dest.writeInt(if (allOrNone) 1 else 0)
        } else dest.writeInt(0)

        if (bonus != null) {
            dest.writeInt(1)
            dest.writeInt(if (bonus) 1 else 0)
        } else dest.writeInt(0)

        if (dividend != null) {
            dest.writeInt(1)
            dest.writeInt(if (dividend) 1 else 0)
        } else dest.writeInt(0)

        if (egm != null) {
            dest.writeInt(1)
            dest.writeInt(if (egm) 1 else 0)
        } else dest.writeInt(0)

        // Nested objects use the same flag, then write their own contents inline through
        // writeToParcel with flags 0. At the matching position the reader calls
        // AuctionDetailInfo.createFromParcel, so that class's read must consume exactly what its
        // write produced, or every later field here is misread.
        if (auctionDetailInfo != null) {
            dest.writeInt(1)
            auctionDetailInfo.writeToParcel(dest, 0)
        } else dest.writeInt(0)

        // Doubles follow the pattern with writeDouble after the flag. A present 0.0 writes 1 then
        // 0.0, so it stays distinct from null, which writes just 0.
        if (elMargin != null) {
            dest.writeInt(1)
            dest.writeDouble(elMargin)
        } else dest.writeInt(0)

        if (interest != null) {
            dest.writeInt(1)
            dest.writeInt(if (interest) 1 else 0)
        } else dest.writeInt(0)


        // Strings get no presence flag, because writeString records null itself and readString
        // returns it as null. isin comes back unchanged whether it was null or held text.
        dest.writeString(isin)


        if (minimumFill != null) {
            dest.writeInt(1)
            dest.writeInt(if (minimumFill) 1 else 0)
        } else dest.writeInt(0)

        if (rights != null) {
            dest.writeInt(1)
            dest.writeInt(if (rights) 1 else 0)
        } else dest.writeInt(0)


        if (vaRMargin != null) {
            dest.writeInt(1)
            dest.writeDouble(vaRMargin)
        } else dest.writeInt(0)


        // issuedCapital is a Long and is read back with readLong. Read and write types must match,
        // since a Long takes eight bytes and an Int four; a mismatch shifts every value after it.
        if (issuedCapital != null) {
            dest.writeInt(1)
            dest.writeLong(issuedCapital)
        } else dest.writeInt(0)


        dest.writeString(creditRating)

        if (issueRate != null) {
            dest.writeInt(1)
            dest.writeInt(issueRate)
        } else dest.writeInt(0)

        dest.writeString(issueStartDate)
        dest.writeString(interestPaymentDate)
        dest.writeString(issueMaturityDate)

        if (boardLotQuantity != null) {
            dest.writeInt(1)
            dest.writeInt(boardLotQuantity)
        } else dest.writeInt(0)


        dest.writeString(listingDate)
        dest.writeString(expulsionDate)
        dest.writeString(reAdmissionDate)
        dest.writeString(recordDate)
        dest.writeString(expiryDate)
        dest.writeString(noDeliveryStartDate)
        dest.writeString(noDeliveryEndDate)
        dest.writeString(bookClosureStartDate)
        dest.writeString(bookClosureEndDate)
        dest.writeString(remark)

        if (faceValue != null) {
            dest.writeInt(1)
            dest.writeDouble(faceValue)
        } else dest.writeInt(0)


        if (spread != null) {
            dest.writeInt(1)
            dest.writeInt(spread)
        } else dest.writeInt(0)


        if (callAuction1Flag != null) {
            dest.writeInt(1)
            dest.writeInt(if (callAuction1Flag) 1 else 0)
        } else dest.writeInt(0)

        if (warningQuantity != null) {
            dest.writeInt(1)
            dest.writeInt(warningQuantity)
        } else dest.writeInt(0)

        if (gsmIndicator != null) {
            dest.writeInt(1)
            dest.writeInt(gsmIndicator)
        } else dest.writeInt(0)

        // instrumentID and exchangeInstrumentID are both Long. Their order here must match the two
        // consecutive readLong entries in createFromParcel.
        if (instrumentID != null) {
            dest.writeInt(1)
            dest.writeLong(instrumentID!!)
        } else dest.writeInt(0)

        if (exchangeInstrumentID != null) {
            dest.writeInt(1)
            dest.writeLong(exchangeInstrumentID)
        } else dest.writeInt(0)

        dest.writeString(displayName)
        dest.writeString(name)

        if (minimumQty != null) {
            dest.writeInt(1)
            dest.writeInt(minimumQty)
        } else dest.writeInt(0)


        if (quantityMultiplier != null) {
            dest.writeInt(1)
            dest.writeInt(quantityMultiplier)
        } else dest.writeInt(0)


        if (priceNumerator != null) {
            dest.writeInt(1)
            dest.writeInt(priceNumerator)
        } else dest.writeInt(0)


        if (priceDenominator != null) {
            dest.writeInt(1)
            dest.writeInt(priceDenominator)
        } else dest.writeInt(0)


        if (lotSize != null) {
            dest.writeInt(1)
            dest.writeInt(lotSize)
        } else dest.writeInt(0)


        if (instrumentType != null) {
            dest.writeInt(1)
            dest.writeInt(instrumentType)
        } else dest.writeInt(0)


        if (symbolType != null) {
            dest.writeInt(1)
            dest.writeInt(symbolType)
        } else dest.writeInt(0)


        dest.writeString(cfiCode)
        dest.writeString(status)

        if (tickSize != null) {
            dest.writeInt(1)
            dest.writeDouble(tickSize)
        } else dest.writeInt(0)


        dest.writeString(description)

        if (isImpliedMarket != null) {
            dest.writeInt(1)
            dest.writeInt(if (isImpliedMarket) 1 else 0)
        } else dest.writeInt(0)

        if (isTradeable != null) {
            dest.writeInt(1)
            dest.writeInt(if (isTradeable) 1 else 0)
        } else dest.writeInt(0)

        if (exchangeSegment != null) {
            dest.writeInt(1)
            dest.writeInt(exchangeSegment)
        } else dest.writeInt(0)

        dest.writeString(series)
        if (maxTradeVolume != null) {
            dest.writeInt(1)
            dest.writeInt(maxTradeVolume)
        } else dest.writeInt(0)


        // On the read side, priceBand is rebuilt with PriceBand.createFromParcel, called directly
        // on that class, at this exact position in the sequence.
        if (priceBand != null) {
            dest.writeInt(1)
            priceBand.writeToParcel(dest, 0)
        } else dest.writeInt(0)


        if (decimalDisplace != null) {
            dest.writeInt(1)
            dest.writeInt(decimalDisplace)
        } else dest.writeInt(0)


        // The reader rebuilds this nested type through ExtendedMarketProperties.CREATOR
        // explicitly, unlike the other nested types. The write side keeps the same
        // flag-then-contents form.
        if (extendedMarketProperties != null) {
            dest.writeInt(1)
            extendedMarketProperties.writeToParcel(dest, 0)
        } else dest.writeInt(0)


        if (marketTypeStatusEligibility != null) {
            dest.writeInt(1)
            marketTypeStatusEligibility.writeToParcel(dest, 0)
        } else dest.writeInt(0)


        dest.writeString(nameWithSeries)

        if (freezeQty != null) {
            dest.writeInt(1)
            dest.writeDouble(freezeQty)
        } else dest.writeInt(0)


        if (lastUpdateTime != null) {
            dest.writeInt(1)
            dest.writeLong(lastUpdateTime)
        } else dest.writeInt(0)


        // fiftyTwoWeekHigh and fiftyTwoWeekLow are var properties, and Kotlin does not smart-cast
        // a mutable property after a null check, hence the !! on the value. Given the check just
        // above, it can only throw if the property changes between the check and the read, for
        // example from another thread.
        if (fiftyTwoWeekHigh != null) {
            dest.writeInt(1)
            dest.writeDouble(fiftyTwoWeekHigh!!)
        } else dest.writeInt(0)

        if (fiftyTwoWeekLow != null) {
            dest.writeInt(1)
            dest.writeDouble(fiftyTwoWeekLow!!)
        } else dest.writeInt(0)


        if (bhavcopy != null) {
            dest.writeInt(1)
            bhavcopy.writeToParcel(dest, 0)
        } else dest.writeInt(0)
        if (callAuctionIndicator != null) {
            dest.writeInt(1)
            dest.writeInt(callAuctionIndicator)
        } else dest.writeInt(0)

        if (marketType != null) {
            dest.writeInt(1)
            dest.writeInt(marketType)
        } else dest.writeInt(0)


        if (currentEligibleMarketType != null) {
            dest.writeInt(1)
            dest.writeInt(currentEligibleMarketType)
        } else dest.writeInt(0)

        if (industry != null) {
            dest.writeInt(1)
            dest.writeInt(industry)
        } else dest.writeInt(0)
        dest.writeString(contractExpiration)
        dest.writeString(contractExpirationString)
        if (strikePrice != null) {
            dest.writeInt(1)
            dest.writeDouble(strikePrice)
        } else dest.writeInt(0)
        if (optionType != null) {
            dest.writeInt(1)
            dest.writeInt(optionType)
        } else dest.writeInt(0)
        // isIndex and isHoldingavailable are non-null, so each is written as a single 0/1 int with
        // no presence flag, and the reader decodes it as `readInt() != 0`. Adding a flag to either
        // would need a matching extra read at the same spot.
        dest.writeInt(if (isIndex) 1 else 0)
        dest.writeInt(if (isHoldingavailable) 1 else 0)
        // underlyingInstrumentId is a var Long?, so the same !! reasoning as for the 52-week
        // values applies here.
        if (underlyingInstrumentId != null) {
            dest.writeInt(1)
            dest.writeLong(underlyingInstrumentId!!)
        } else {
            dest.writeInt(0)
        }
        // holdingQTY is a nullable var with a default; writeString carries either null or any
        // text, so it needs no flag.
        dest.writeString(holdingQTY)
        dest.writeInt(if (isInExtendedSurveillance) 1 else 0)
        // extendedSurveillanceMeasure is a non-null Int written bare as the final value. Being
        // last, it is also the final read in createFromParcel, and new properties must be appended
        // on both sides at the same position.
        dest.writeInt(extendedSurveillanceMeasure)
    }


    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
    // what Android's Parcelable machinery looks up to rebuild instances. It also allows the call
    // form InstrumentByIdResponse.createFromParcel(parcel) from other code.
    companion object CREATOR : Parcelable.Creator<InstrumentByIdResponse> {
        override fun createFromParcel(parcel: Parcel): InstrumentByIdResponse {
            // Constructor arguments are positional and Kotlin evaluates them left to right, so
            // each expression consumes the Parcel in the order writeToParcel wrote it. In each `if
            // (parcel.readInt() != 0) X else null`, the condition reads the presence flag and X
            // reads the value only when the flag was set. Booleans decode as `readInt() != 0`, so
            // any non-zero int becomes true.
            return InstrumentByIdResponse(
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) AuctionDetailInfo.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) PriceBand.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) ExtendedMarketProperties.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) MarketTypeStatusEligibility.createFromParcel(parcel) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) Bhavcopy.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill
         * when it unparcels arrays of this type. A size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<InstrumentByIdResponse?> {
            return arrayOfNulls(size)
        }
    }

}
