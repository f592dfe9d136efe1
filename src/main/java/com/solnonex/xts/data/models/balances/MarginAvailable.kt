package com.solnonex.xts.data.models.balances

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

/**
 * Holds sixteen margin and collateral figures, each kept as a String. Gson fills each property
 * from the JSON key named in its SerializedName annotation, so a property can be renamed without
 * touching those keys. Parcelable is implemented by hand.
 */
data class MarginAvailable(
        @SerializedName("CashMarginAvailable")
        val cashMarginAvailable: String,
        @SerializedName("AdhocMargin")
        val adhocMargin: String,
        @SerializedName("NotinalCash")
        val notinalCash: String,
        @SerializedName("PayInAmount")
        val payInAmount: String,
        @SerializedName("PayOutAmount")
        val payOutAmount: String,
        @SerializedName("CNCSellBenifit")
        val cNCSellBenifit: String,
        @SerializedName("DirectCollateral")
        val directCollateral: String,
        @SerializedName("HoldingCollateral")
        val holdingCollateral: String,
        @SerializedName("ClientBranchAdhoc")
        val clientBranchAdhoc: String,
        @SerializedName("SellOptionsPremium")
        val sellOptionsPremium: String,
        @SerializedName("TotalBranchAdhoc")
        val totalBranchAdhoc: String,
        @SerializedName("AdhocFOMargin")
        val adhocFOMargin: String,
        @SerializedName("AdhocCurrencyMargin")
        val adhocCurrencyMargin: String,
        @SerializedName("AdhocCommodityMargin")
        val adhocCommodityMargin: String,
        @SerializedName("PledgeCollateralBenefit")
        val pledgeCollateralBenefit: String,
        @SerializedName("MTFCollateral")
        val mTFCollateral: String
) : Parcelable {

    /**
     * Writes the fields in constructor order. createFromParcel reads them back by position only,
     * so adding, removing or reordering a property means changing both methods in the same way, or
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cashMarginAvailable)
        parcel.writeString(adhocMargin)
        parcel.writeString(notinalCash)
        parcel.writeString(payInAmount)
        parcel.writeString(payOutAmount)
        parcel.writeString(cNCSellBenifit)
        parcel.writeString(directCollateral)
        parcel.writeString(holdingCollateral)
        parcel.writeString(clientBranchAdhoc)
        parcel.writeString(sellOptionsPremium)
        parcel.writeString(totalBranchAdhoc)
        parcel.writeString(adhocFOMargin)
        parcel.writeString(adhocCurrencyMargin)
        parcel.writeString(adhocCommodityMargin)
        parcel.writeString(pledgeCollateralBenefit)
        parcel.writeString(mTFCollateral)
    }

    /**
     * Returns 0 because every field is a plain String and none is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MarginAvailable> {
        override fun createFromParcel(parcel: Parcel): MarginAvailable {
            // Each readString result is asserted with !!, so a parcel holding null in any slot
            // throws NullPointerException here. The sixteen reads feed the constructor parameters
            // in the order writeToParcel wrote them.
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
         * Gives an array of the requested size with every slot null, which the framework fills
         * when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<MarginAvailable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField turns CREATOR into a real static field on MarginAvailable. Android looks that
         * field up by name when it unparcels, and it would not find it behind a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MarginAvailable> = Creator()
    }

}
