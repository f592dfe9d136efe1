/*
 * Holds a set of nullable market properties for a searched instrument and lets Android flatten
 * them into a Parcel and rebuild them. writeToParcel walks every property in declaration order and
 * hands each present one to that type's own writeToParcel. Creator.createFromParcel reads the same
 * sequence back, passing each present slot to that type's CREATOR, and builds the object through
 * the primary constructor. Neither side writes names or tags, so both must visit the properties in
 * exactly the same order. The static CREATOR field exposes a single Creator instance to the
 * Android parcel machinery.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Each property has the same name as its own type and may be null on its own. Being a data class,
 * equals, hashCode, copy and toString cover all of these properties. The order of this constructor
 * list is the order createFromParcel supplies values in.
 */
data class ExtendedMarketProperties(
    val MarketType: MarketType?,
    val NoDeliveryEndDate: NoDeliveryEndDate?,
    val GSMEligibility: GSMEligibility?,
    val IssueMaturityDate: IssueMaturityDate?,
    val NoDeliveryStartDate: NoDeliveryStartDate?,
    val CorporateAction: CorporateAction?,
    val ExDate: ExDate?,
    val InstrumentPropertyName: InstrumentPropertyName?,
    val BookClosureEndDate: BookClosureEndDate?,
    val InterestPaymentDate: InterestPaymentDate?,
    val BookClosureStartDate: BookClosureStartDate?,
    val CallAuctionIndicator: CallAuctionIndicator?,
    val Remarks: Remarks?,
    val UniqueKey: UniqueKey?,
    val IssueRate: IssueRate?,
    val ReAdmissionDate: ReAdmissionDate?,
    val SettlementNo: SettlementNo?,
    val CompanyName: CompanyName?,
    val ListingDate: ListingDate?,
    val WarningPercent: WarningPercent?,
    val RecordDate: RecordDate?,
    val CreditRating: CreditRating?,
    val IssueStartDate: IssueStartDate?,
    val ExpulsionDate: ExpulsionDate?,
    val QuantityUnits: QuantityUnits?,
    val PriceUnits: PriceUnits?,
    val GeneralDenominator: GeneralDenominator?,
    val GeneralNumerator: GeneralNumerator?,
    val PriceQuotation: PriceQuotation?,
    val TenderPeriodStartDate: TenderPeriodStartDate?,
    val TenderPeriodEndDate: TenderPeriodEndDate?,
    val DeliveryUnits: DeliveryUnits?
) : Parcelable {

    /**
     * Returning 0 sets no content flags, so the parcel is not marked as carrying file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each field is preceded by a presence flag: 1 followed by the value, or 0 for null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // MarketType goes first because createFromParcel reads its flag first. Moving any block
        // here without moving its counterpart in Creator shifts every later read.
        if (MarketType != null) {
            parcel.writeInt(1)
            MarketType!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (NoDeliveryEndDate != null) {
            parcel.writeInt(1)
            NoDeliveryEndDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (GSMEligibility != null) {
            parcel.writeInt(1)
            GSMEligibility!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (IssueMaturityDate != null) {
            parcel.writeInt(1)
            IssueMaturityDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (NoDeliveryStartDate != null) {
            parcel.writeInt(1)
            NoDeliveryStartDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (CorporateAction != null) {
            parcel.writeInt(1)
            CorporateAction!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (ExDate != null) {
            parcel.writeInt(1)
            ExDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (InstrumentPropertyName != null) {
            parcel.writeInt(1)
            InstrumentPropertyName!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (BookClosureEndDate != null) {
            parcel.writeInt(1)
            BookClosureEndDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (InterestPaymentDate != null) {
            parcel.writeInt(1)
            InterestPaymentDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (BookClosureStartDate != null) {
            parcel.writeInt(1)
            BookClosureStartDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (CallAuctionIndicator != null) {
            parcel.writeInt(1)
            CallAuctionIndicator!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Remarks sits in the middle of the sequence. Its flag is read only after
        // CallAuctionIndicator has been fully consumed, so each block depends on the one before it
        // ending where expected.
        if (Remarks != null) {
            parcel.writeInt(1)
            Remarks!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (UniqueKey != null) {
            parcel.writeInt(1)
            UniqueKey!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (IssueRate != null) {
            parcel.writeInt(1)
            IssueRate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (ReAdmissionDate != null) {
            parcel.writeInt(1)
            ReAdmissionDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (SettlementNo != null) {
            parcel.writeInt(1)
            SettlementNo!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (CompanyName != null) {
            parcel.writeInt(1)
            CompanyName!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (ListingDate != null) {
            parcel.writeInt(1)
            ListingDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (WarningPercent != null) {
            parcel.writeInt(1)
            WarningPercent!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (RecordDate != null) {
            parcel.writeInt(1)
            RecordDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (CreditRating != null) {
            parcel.writeInt(1)
            CreditRating!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (IssueStartDate != null) {
            parcel.writeInt(1)
            IssueStartDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (ExpulsionDate != null) {
            parcel.writeInt(1)
            ExpulsionDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (QuantityUnits != null) {
            parcel.writeInt(1)
            QuantityUnits!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (PriceUnits != null) {
            parcel.writeInt(1)
            PriceUnits!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The denominator is written before the numerator, and the reader keeps that same order.
        // Swapping them on one side only would hand each value to the other's CREATOR.
        if (GeneralDenominator != null) {
            parcel.writeInt(1)
            GeneralDenominator!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (GeneralNumerator != null) {
            parcel.writeInt(1)
            GeneralNumerator!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (PriceQuotation != null) {
            parcel.writeInt(1)
            PriceQuotation!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (TenderPeriodStartDate != null) {
            parcel.writeInt(1)
            TenderPeriodStartDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (TenderPeriodEndDate != null) {
            parcel.writeInt(1)
            TenderPeriodEndDate!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // DeliveryUnits is the last slot, and nothing is written after it. Any new property has to
        // be appended both here and after the final argument in createFromParcel.
        if (DeliveryUnits != null) {
            parcel.writeInt(1)
            DeliveryUnits!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Creator is a nested class, not an inner one, so no instance properties are in scope there.
     * Names such as MarketType inside it refer to the types and their CREATOR objects.
     */
    class Creator : Parcelable.Creator<ExtendedMarketProperties> {
        /**
         * The result is built from wherever the parcel's read position currently is. The caller
         * must have positioned the parcel at the first presence flag that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): ExtendedMarketProperties {
            // Kotlin evaluates constructor arguments left to right. So the readInt calls run in
            // parameter order, and that order matches the write order in writeToParcel.
            return ExtendedMarketProperties(
                if (parcel.readInt() != 0) {
                    // The next flag is read at whatever position this call leaves the parcel. It
                    // therefore has to consume exactly the bytes that MarketType.writeToParcel
                    // produced.
                    MarketType.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    NoDeliveryEndDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    GSMEligibility.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    IssueMaturityDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    NoDeliveryStartDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    CorporateAction.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    ExDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    InstrumentPropertyName.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    BookClosureEndDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    InterestPaymentDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    BookClosureStartDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    CallAuctionIndicator.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    // Remarks is read after CallAuctionIndicator and before UniqueKey, mirroring
                    // the writer.
                    Remarks.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    UniqueKey.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    IssueRate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    ReAdmissionDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    SettlementNo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    CompanyName.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    ListingDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    WarningPercent.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    RecordDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    CreditRating.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    IssueStartDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    ExpulsionDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    QuantityUnits.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    PriceUnits.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    // The denominator is read before the numerator, matching the write order of
                    // those two slots.
                    GeneralDenominator.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    GeneralNumerator.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    PriceQuotation.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    TenderPeriodStartDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    TenderPeriodEndDate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    // This is the last slot read. After it, the parcel position sits just past
                    // DeliveryUnits' bytes, or just past its 0 flag when DeliveryUnits is null.
                    DeliveryUnits.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        /**
         * Returns an array of the requested length with every entry null, which the caller fills
         * in. A size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<ExtendedMarketProperties?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One Creator instance is created when the class is initialised and is shared by every
     * unparcelling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedMarketProperties> = Creator()
    }
}
