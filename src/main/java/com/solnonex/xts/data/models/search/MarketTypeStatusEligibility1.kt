/*
 * Holds four required eligibility entries, filled by Gson from the JSON keys in SerializedName,
 * and parcels them with no presence flags. writeToParcel and createFromParcel both use the order
 * auction, normal, oddLot, retailDebt, and that order must match on both sides.
 */
package com.solnonex.xts.data.models.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketTypeStatusEligibility1(
    @SerializedName("Auction")
    var auction: Auction1,
    @SerializedName("Normal")
    var normal: Normal1,
    @SerializedName("OddLot")
    var oddLot: OddLot1,
    @SerializedName("RetailDebt")
    var retailDebt: RetailDebt1
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fields are declared non-null, so no flag precedes each entry, and the reader expects
        // all four to be present.
        auction.writeToParcel(parcel, 0)
        normal.writeToParcel(parcel, 0)
        oddLot.writeToParcel(parcel, 0)
        retailDebt.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketTypeStatusEligibility1> {
        override fun createFromParcel(parcel: Parcel): MarketTypeStatusEligibility1 {
            // The reads must follow the write order above, because each nested creator takes its
            // data from the parcel's current position.
            return MarketTypeStatusEligibility1(
                Auction1.createFromParcel(parcel),
                Normal1.createFromParcel(parcel),
                OddLot1.createFromParcel(parcel),
                RetailDebt1.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MarketTypeStatusEligibility1?> {
            return arrayOfNulls(size)
        }
    }
}
