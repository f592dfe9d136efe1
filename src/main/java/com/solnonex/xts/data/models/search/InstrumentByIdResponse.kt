package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable snapshot of one instrument record. The parcel format is purely positional:
 * writeToParcel and createFromParcel must visit the constructor parameters in exactly the same
 * order with the same encodings, or every later field is read from the wrong offset.
 */
data class InstrumentByIdResponse(
    val AGM: Boolean?,
    val AllOrNone: Boolean?,
    val Bonus: Boolean?,
    val Dividend: Boolean?,
    val EGM: Boolean?,
    val AuctionDetailInfo: AuctionDetailInfo?,
    val ELMargin: Double?,
    val Interest: Boolean?,
    val ISIN: String?,
    val MinimumFill: Boolean?,
    val Rights: Boolean?,
    val VaRMargin: Double?,
    val IssuedCapital: Long?,
    val CreditRating: String?,
    val IssueRate: Int?,
    val IssueStartDate: String?,
    val InterestPaymentDate: String?,
    val IssueMaturityDate: String?,
    val BoardLotQuantity: Int?,
    val ListingDate: String?,
    val ExpulsionDate: String?,
    val ReAdmissionDate: String?,
    val RecordDate: String?,
    val ExpiryDate: String?,
    val NoDeliveryStartDate: String?,
    val NoDeliveryEndDate: String?,
    val BookClosureStartDate: String?,
    val BookClosureEndDate: String?,
    val Remark: String?,
    val FaceValue: Double?,
    val Spread: Int?,
    val CallAuction1Flag: Boolean?,
    val WarningQuantity: Int?,
    val GSMIndicator: Int?,
    val InstrumentID: Long?,
    val ExchangeInstrumentID: Long?,
    val DisplayName: String?,
    val Name: String?,
    val MinimumQty: Int?,
    val QuantityMultiplier: Int?,
    val PriceNumerator: Int?,
    val PriceDenominator: Int?,
    val LotSize: Int?,
    val InstrumentType: Int?,
    val SymbolType: Int?,
    val CfiCode: String?,
    val Status: String?,
    val TickSize: Double?,
    val Description: String?,
    val IsImpliedMarket: Boolean?,
    val IsTradeable: Boolean?,
    val ExchangeSegment: Int?,
    val Series: String?,
    val MaxTradeVolume: Int?,
    val PriceBand: PriceBand?,
    val DecimalDisplace: Int?,
    val ExtendedMarketProperties: ExtendedMarketProperties?,
    val MarketTypeStatusEligibility: MarketTypeStatusEligibility?,
    val NameWithSeries: String?,
    val FreezeQty: Double?,
    val LastUpdateTime: Long?,
    var FiftyTwoWeekHigh: Double?,
    var FiftyTwoWeekLow: Double?,
    val Bhavcopy: Bhavcopy?,
    val CallAuctionIndicator: Int?,
    val MarketType: Int?,
    val CurrentEligibleMarketType: Int?,
    val Industry: Int?,
    val ContractExpiration: String?,
    val ContractExpirationString: String?,
    val StrikePrice: Double?,
    val OptionType: Int?,
    val IsIndex: Boolean,
    var isHoldingavailable: Boolean = false,
    var UnderlyingInstrumentId: Long?,
    var holdingQTY: String? = "",
    var IsInExtendedSurveillance: Boolean,
    var ExtendedSurveillanceMeasure: Int
) : Parcelable {
    // No file descriptors are written, so the contents flag is 0.
    override fun describeContents() = 0

    // Nullable values are written as a presence flag (1/0) followed by the value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Boolean? takes two ints: presence, then 1 for true or 0 for false. For example, null
        // is written as [0], false as [1,0] and true as [1,1].
        if (AGM != null) {
            dest.writeInt(1)
            dest.writeInt(if (AGM) 1 else 0)
        } else dest.writeInt(0)

        if (AllOrNone != null) {
            dest.writeInt(1)
            dest.writeInt(if (AllOrNone) 1 else 0)
        } else dest.writeInt(0)

        if (Bonus != null) {
            dest.writeInt(1)
            dest.writeInt(if (Bonus) 1 else 0)
        } else dest.writeInt(0)

        if (Dividend != null) {
            dest.writeInt(1)
            dest.writeInt(if (Dividend) 1 else 0)
        } else dest.writeInt(0)

        if (EGM != null) {
            dest.writeInt(1)
            dest.writeInt(if (EGM) 1 else 0)
        } else dest.writeInt(0)

        // Nested objects write their own fields inline after the flag. The matching
        // createFromParcel must read exactly what this writeToParcel wrote, or the fields that
        // follow are misaligned.
        if (AuctionDetailInfo != null) {
            dest.writeInt(1)
            AuctionDetailInfo.writeToParcel(dest, 0)
        } else dest.writeInt(0)

        // A Double? is written as the int flag followed by an 8-byte double when present. For
        // example, a value of 2.5 is written as [1, 2.5].
        if (ELMargin != null) {
            dest.writeInt(1)
            dest.writeDouble(ELMargin)
        } else dest.writeInt(0)

        if (Interest != null) {
            dest.writeInt(1)
            dest.writeInt(if (Interest) 1 else 0)
        } else dest.writeInt(0)


        // ISIN, the dates and the other strings are written directly; a null string survives the
        // round trip without needing a flag.
        dest.writeString(ISIN)


        if (MinimumFill != null) {
            dest.writeInt(1)
            dest.writeInt(if (MinimumFill) 1 else 0)
        } else dest.writeInt(0)

        if (Rights != null) {
            dest.writeInt(1)
            dest.writeInt(if (Rights) 1 else 0)
        } else dest.writeInt(0)


        if (VaRMargin != null) {
            dest.writeInt(1)
            dest.writeDouble(VaRMargin)
        } else dest.writeInt(0)


        // A Long? is written as the int flag followed by a long. The reader must call readLong
        // here and not readInt, or it falls out of step with the rest of the parcel.
        if (IssuedCapital != null) {
            dest.writeInt(1)
            dest.writeLong(IssuedCapital)
        } else dest.writeInt(0)


        dest.writeString(CreditRating)

        if (IssueRate != null) {
            dest.writeInt(1)
            dest.writeInt(IssueRate)
        } else dest.writeInt(0)

        dest.writeString(IssueStartDate)
        dest.writeString(InterestPaymentDate)
        dest.writeString(IssueMaturityDate)

        if (BoardLotQuantity != null) {
            dest.writeInt(1)
            dest.writeInt(BoardLotQuantity)
        } else dest.writeInt(0)


        dest.writeString(ListingDate)
        dest.writeString(ExpulsionDate)
        dest.writeString(ReAdmissionDate)
        dest.writeString(RecordDate)
        dest.writeString(ExpiryDate)
        dest.writeString(NoDeliveryStartDate)
        dest.writeString(NoDeliveryEndDate)
        dest.writeString(BookClosureStartDate)
        dest.writeString(BookClosureEndDate)
        dest.writeString(Remark)

        if (FaceValue != null) {
            dest.writeInt(1)
            dest.writeDouble(FaceValue)
        } else dest.writeInt(0)


        if (Spread != null) {
            dest.writeInt(1)
            dest.writeInt(Spread)
        } else dest.writeInt(0)


        if (CallAuction1Flag != null) {
            dest.writeInt(1)
            dest.writeInt(if (CallAuction1Flag) 1 else 0)
        } else dest.writeInt(0)

        if (WarningQuantity != null) {
            dest.writeInt(1)
            dest.writeInt(WarningQuantity)
        } else dest.writeInt(0)

        if (GSMIndicator != null) {
            dest.writeInt(1)
            dest.writeInt(GSMIndicator)
        } else dest.writeInt(0)

        // The local null check does not smart-cast InstrumentID because it is a public val that
        // could come from another module, so the value is still unwrapped explicitly here.
        if (InstrumentID != null) {
            dest.writeInt(1)
            dest.writeLong(InstrumentID!!)
        } else dest.writeInt(0)

        if (ExchangeInstrumentID != null) {
            dest.writeInt(1)
            dest.writeLong(ExchangeInstrumentID)
        } else dest.writeInt(0)

        dest.writeString(DisplayName)
        dest.writeString(Name)

        if (MinimumQty != null) {
            dest.writeInt(1)
            dest.writeInt(MinimumQty)
        } else dest.writeInt(0)


        if (QuantityMultiplier != null) {
            dest.writeInt(1)
            dest.writeInt(QuantityMultiplier)
        } else dest.writeInt(0)


        if (PriceNumerator != null) {
            dest.writeInt(1)
            dest.writeInt(PriceNumerator)
        } else dest.writeInt(0)


        if (PriceDenominator != null) {
            dest.writeInt(1)
            dest.writeInt(PriceDenominator)
        } else dest.writeInt(0)


        if (LotSize != null) {
            dest.writeInt(1)
            dest.writeInt(LotSize)
        } else dest.writeInt(0)


        if (InstrumentType != null) {
            dest.writeInt(1)
            dest.writeInt(InstrumentType)
        } else dest.writeInt(0)


        if (SymbolType != null) {
            dest.writeInt(1)
            dest.writeInt(SymbolType)
        } else dest.writeInt(0)


        dest.writeString(CfiCode)
        dest.writeString(Status)

        if (TickSize != null) {
            dest.writeInt(1)
            dest.writeDouble(TickSize)
        } else dest.writeInt(0)


        dest.writeString(Description)

        if (IsImpliedMarket != null) {
            dest.writeInt(1)
            dest.writeInt(if (IsImpliedMarket) 1 else 0)
        } else dest.writeInt(0)

        if (IsTradeable != null) {
            dest.writeInt(1)
            dest.writeInt(if (IsTradeable) 1 else 0)
        } else dest.writeInt(0)

        if (ExchangeSegment != null) {
            dest.writeInt(1)
            dest.writeInt(ExchangeSegment)
        } else dest.writeInt(0)

        dest.writeString(Series)
        if (MaxTradeVolume != null) {
            dest.writeInt(1)
            dest.writeInt(MaxTradeVolume)
        } else dest.writeInt(0)


        if (PriceBand != null) {
            dest.writeInt(1)
            PriceBand.writeToParcel(dest, 0)
        } else dest.writeInt(0)


        if (DecimalDisplace != null) {
            dest.writeInt(1)
            dest.writeInt(DecimalDisplace)
        } else dest.writeInt(0)


        if (ExtendedMarketProperties != null) {
            dest.writeInt(1)
            ExtendedMarketProperties.writeToParcel(dest, 0)
        } else dest.writeInt(0)


        if (MarketTypeStatusEligibility != null) {
            dest.writeInt(1)
            MarketTypeStatusEligibility.writeToParcel(dest, 0)
        } else dest.writeInt(0)


        dest.writeString(NameWithSeries)

        if (FreezeQty != null) {
            dest.writeInt(1)
            dest.writeDouble(FreezeQty)
        } else dest.writeInt(0)


        if (LastUpdateTime != null) {
            dest.writeInt(1)
            dest.writeLong(LastUpdateTime)
        } else dest.writeInt(0)


        // FiftyTwoWeekHigh is a var, so the compiler cannot smart-cast it after the null check.
        // The !! only fails if the field is changed between the check and the write.
        if (FiftyTwoWeekHigh != null) {
            dest.writeInt(1)
            dest.writeDouble(FiftyTwoWeekHigh!!)
        } else dest.writeInt(0)

        // Same var caveat as FiftyTwoWeekHigh: the !! relies on the value not changing after the
        // null check.
        if (FiftyTwoWeekLow != null) {
            dest.writeInt(1)
            dest.writeDouble(FiftyTwoWeekLow!!)
        } else dest.writeInt(0)


        if (Bhavcopy != null) {
            dest.writeInt(1)
            Bhavcopy.writeToParcel(dest, 0)
        } else dest.writeInt(0)
        if (CallAuctionIndicator != null) {
            dest.writeInt(1)
            dest.writeInt(CallAuctionIndicator)
        } else dest.writeInt(0)

        if (MarketType != null) {
            dest.writeInt(1)
            dest.writeInt(MarketType)
        } else dest.writeInt(0)


        if (CurrentEligibleMarketType != null) {
            dest.writeInt(1)
            dest.writeInt(CurrentEligibleMarketType)
        } else dest.writeInt(0)

        if (Industry != null) {
            dest.writeInt(1)
            dest.writeInt(Industry)
        } else dest.writeInt(0)
        dest.writeString(ContractExpiration)
        dest.writeString(ContractExpirationString)
        if (StrikePrice != null) {
            dest.writeInt(1)
            dest.writeDouble(StrikePrice)
        } else dest.writeInt(0)
        if (OptionType != null) {
            dest.writeInt(1)
            dest.writeInt(OptionType)
        } else dest.writeInt(0)
        // IsIndex and isHoldingavailable are non-null, so they are written as a bare 1/0 with no
        // presence flag; the reader takes a single int for each of them.
        dest.writeInt(if (IsIndex) 1 else 0)
        dest.writeInt(if (isHoldingavailable) 1 else 0)
        // UnderlyingInstrumentId is a mutable var, so it gets the same treatment as the other var
        // fields: a presence flag, then an explicit unwrap.
        if (UnderlyingInstrumentId != null) {
            dest.writeInt(1)
            dest.writeLong(UnderlyingInstrumentId!!)
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null and readString returns it, so holdingQTY keeps null versus ""
        // across the parcel without a presence flag.
        dest.writeString(holdingQTY)
        // The last two fields are non-null and written without flags. ExtendedSurveillanceMeasure
        // is copied as a raw int, so any value, including 0 or negative, round-trips unchanged.
        dest.writeInt(if (IsInExtendedSurveillance) 1 else 0)
        dest.writeInt(ExtendedSurveillanceMeasure)
    }


    // Named CREATOR so the Android framework finds it through the static CREATOR field that
    // Parcelable requires.
    companion object CREATOR : Parcelable.Creator<InstrumentByIdResponse> {
        override fun createFromParcel(parcel: Parcel): InstrumentByIdResponse {
            // Arguments are positional and each one consumes bytes in write order. Kotlin
            // evaluates arguments left to right, so the flag read always precedes its value read.
            // Reordering a single line shifts all later reads.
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
         * Unfilled slots stay null until the framework fills them.
         */
        override fun newArray(size: Int): Array<InstrumentByIdResponse?> {
            return arrayOfNulls(size)
        }
    }

}
