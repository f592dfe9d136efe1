/*
 * Carries eleven limit values, all kept as strings, and makes them Parcelable by position.
 * writeToParcel emits the strings in declaration order, and createFromParcel passes eleven reads
 * straight to the constructor, so the order of the class fields, the writes and the reads must all
 * agree.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable

data class LimitsAssigned(
    val CNCLimit: String,
    val BuyExposureLimit: String,
    val TurnoverLimitPresent: String,
    val SellExposureLimit: String,
    val GrossExposureLimit: String,
    val MTMLossLimitPresent: String,
    val BuyExposureFuturesLimit: String,
    val SellExposureFuturesLimit: String,
    val GrossExposureDerivativesLimit: String,
    val BuyExposureOptionsLimit: String,
    val SellExposureOptionsLimit: String
) :Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CNCLimit)
        parcel.writeString(BuyExposureLimit)
        parcel.writeString(TurnoverLimitPresent)
        parcel.writeString(SellExposureLimit)
        parcel.writeString(GrossExposureLimit)
        parcel.writeString(MTMLossLimitPresent)
        parcel.writeString(BuyExposureFuturesLimit)
        parcel.writeString(SellExposureFuturesLimit)
        parcel.writeString(GrossExposureDerivativesLimit)
        parcel.writeString(BuyExposureOptionsLimit)
        parcel.writeString(SellExposureOptionsLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LimitsAssigned> {
        override fun createFromParcel(parcel: Parcel): LimitsAssigned {
            // Arguments are positional, so the first read becomes CNCLimit and the eleventh
            // becomes SellExposureOptionsLimit. Each !! turns a null read into a
            // NullPointerException instead of leaving null in a non-null field.
            return LimitsAssigned(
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
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested length with every slot null, as Parcelable.Creator
         * requires; for example, size 3 gives three nulls.
         */
        override fun newArray(size: Int): Array<LimitsAssigned?> {
            return arrayOfNulls(size)
        }
    }
}
