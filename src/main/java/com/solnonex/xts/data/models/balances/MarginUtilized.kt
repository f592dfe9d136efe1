/*
 * Carries four utilized-margin figures that Gson fills through the SerializedName keys, and moves
 * them between Android components as a Parcel of four strings in constructor order.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The margin-utilized part of a limit: the four utilized margins the balance screen shows.
 */
class MarginUtilized(
    @SerializedName("GrossExposureMarginPresent")
    val grossExposureMarginPresent: String? = null,
    @SerializedName("SpanMarginPresent")
    val totalSpanMargin: String? = null,
    @SerializedName("ExposureMarginPresent")
    val exposureMarginPresent: String? = null,
    @SerializedName("VarELMarginPresent")
    val varELMarginPresent: String? = null
) : Parcelable {
    /**
     * Writes the four strings in constructor order. A null margin is written as a null string and
     * reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(grossExposureMarginPresent)
        parcel.writeString(totalSpanMargin)
        parcel.writeString(exposureMarginPresent)
        parcel.writeString(varELMarginPresent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarginUtilized> {
        override fun createFromParcel(parcel: Parcel): MarginUtilized {
            // Reads the strings back in the order writeToParcel wrote them, so reordering either
            // side would swap one margin for another without any error.
            return MarginUtilized(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MarginUtilized?> {
            return arrayOfNulls(size)
        }
    }
}
