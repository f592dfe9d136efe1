/*
 * Carries eligibility entries for up to six market types, any of which may be absent, and moves
 * them through an Android Parcel. writeToParcel writes each entry in constructor order behind an
 * int flag. CREATOR.createFromParcel reads the flags and entries back in that same order. Adding,
 * removing or reordering a field on one side only shifts every later read, so both sides must
 * change together. If all six entries are null, the parcel holds just six zero ints.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable

data class MarketTypeStatusEligibility(
    val Normal: Normal?,
    val OddLot: OddLot?,
    val RetailDebt: RetailDebt?,
    val Auction: Auction?,
    val CallAuction1: CallAuction1?,
    val CallAuction2: CallAuction2?
) : Parcelable {

    // Each nested value is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Normal is written first because createFromParcel hands the result of the first flag to
        // the first constructor argument.
        if (Normal!= null) {
            parcel.writeInt(1)
            // The flags argument is not passed through; each nested entry is always written with
            // 0.
            Normal.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if (OddLot != null) {
            parcel.writeInt(1)
            OddLot.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if (RetailDebt != null) {
            parcel.writeInt(1)
            RetailDebt.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if (Auction != null) {
            parcel.writeInt(1)
            Auction.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if (CallAuction1 != null) {
            parcel.writeInt(1)
            CallAuction1.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if (CallAuction2 != null) {
            parcel.writeInt(1)
            CallAuction2.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketTypeStatusEligibility> {
        override fun createFromParcel(parcel: Parcel): MarketTypeStatusEligibility {
            // Kotlin evaluates these arguments left to right, so each readInt consumes a flag just
            // before the entry it guards. Any nonzero flag counts as present, not only 1.
            return MarketTypeStatusEligibility(
                if (parcel.readInt() != 0) Normal.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) OddLot.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) RetailDebt.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Auction.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CallAuction1.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CallAuction2.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<MarketTypeStatusEligibility?> {
            return arrayOfNulls(size)
        }
    }
}
