package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable

data class MarginAvailable(
        val CashMarginAvailable: String,
        val AdhocMargin: String,
        val NotinalCash: String,
        val PayInAmount: String,
        val PayOutAmount: String,
        val CNCSellBenifit: String,
        val DirectCollateral: String,
        val HoldingCollateral: String,
        val ClientBranchAdhoc: String,
        val SellOptionsPremium: String,
        val TotalBranchAdhoc: String,
        val AdhocFOMargin: String,
        val AdhocCurrencyMargin: String,
        val AdhocCommodityMargin: String,
        val PledgeCollateralBenefit: String,
        val MTFCollateral: String
) : Parcelable {

    /**
     * Writes the fields in constructor order, one string each; createFromParcel depends on this
     * exact order, so adding or moving a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CashMarginAvailable)
        parcel.writeString(AdhocMargin)
        parcel.writeString(NotinalCash)
        parcel.writeString(PayInAmount)
        parcel.writeString(PayOutAmount)
        parcel.writeString(CNCSellBenifit)
        parcel.writeString(DirectCollateral)
        parcel.writeString(HoldingCollateral)
        parcel.writeString(ClientBranchAdhoc)
        parcel.writeString(SellOptionsPremium)
        parcel.writeString(TotalBranchAdhoc)
        parcel.writeString(AdhocFOMargin)
        parcel.writeString(AdhocCurrencyMargin)
        parcel.writeString(AdhocCommodityMargin)
        parcel.writeString(PledgeCollateralBenefit)
        parcel.writeString(MTFCollateral)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MarginAvailable> {
        override fun createFromParcel(parcel: Parcel): MarginAvailable {
            // Reads the sixteen strings back in the same order writeToParcel wrote them; Parcel
            // keeps no field names, so swapping two lines silently swaps values. A null from
            // readString (a stream written elsewhere with a null) throws at the !! instead of
            // building a partial object.
            return MarginAvailable(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * The slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MarginAvailable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on MarginAvailable, which is where Android
         * looks for it when unparcelling; a plain companion property would only expose a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MarginAvailable> = Creator()
    }

}
