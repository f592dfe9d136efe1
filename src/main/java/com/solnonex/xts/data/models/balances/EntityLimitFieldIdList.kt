/*
 * Holds twelve limit values that Gson maps from JSON keys of the same names. Each value is typed
 * Any? and stays null when its key is absent. Parcelling writes every field with writeValue in
 * declaration order, and the Parcel constructor reads them back positionally with twelve readValue
 * calls, so the two sequences must stay aligned.
 */
package com.solnonex.xts.data.models.balances

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import android.os.Parcelable

/**
 * cNCLimit is the only mutable field, and the remaining eleven are val.
 */
data class EntityLimitFieldIdList(
    @SerializedName("CNCLimit")
    var cNCLimit: Any? = null,
    @SerializedName("GrossExpLimit")
    val grossExpLimit: Any? = null,
    @SerializedName("BuyExpLimit")
    val buyExpLimit: Any? = null,
    @SerializedName("SellExpLimit")
    val sellExpLimit: Any? = null,
    @SerializedName("TurnOverLimit")
    val turnOverLimit: Any? = null,
    @SerializedName("SLBMLimit")
    val sLBMLimit: Any? = null,
    @SerializedName("MToMLossLimit")
    val mToMLossLimit: Any? = null,
    @SerializedName("GrossExpDerLimit")
    val grossExpDerLimit: Any? = null,
    @SerializedName("BuyExpFUTLimit")
    val buyExpFUTLimit: Any? = null,
    @SerializedName("SellExpFUTLimit")
    val sellExpFUTLimit: Any? = null,
    @SerializedName("BuyExpOPTLimit")
    val buyExpOPTLimit: Any? = null,
    @SerializedName("SellExpOTPLimit")
    val sellExpOTPLimit: Any? = null

):Parcelable{
    /**
     * Arguments fill the primary constructor by position, so the first read becomes cNCLimit and
     * the last becomes sellExpOTPLimit. Each readValue rebuilds its value from the type tag that
     * writeValue stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader),
        parcel.readValue(Any::class.java.classLoader)
    ) {
    }

    /**
     * This order defines the parcel layout, so adding or reordering a field needs the same change
     * in the constructor's reads. A null field is written as a null tag and comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cNCLimit)
        parcel.writeValue(grossExpLimit)
        parcel.writeValue(buyExpLimit)
        parcel.writeValue(sellExpLimit)
        parcel.writeValue(turnOverLimit)
        parcel.writeValue(sLBMLimit)
        parcel.writeValue(mToMLossLimit)
        parcel.writeValue(grossExpDerLimit)
        parcel.writeValue(buyExpFUTLimit)
        parcel.writeValue(sellExpFUTLimit)
        parcel.writeValue(buyExpOPTLimit)
        parcel.writeValue(sellExpOTPLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntityLimitFieldIdList> {
        override fun createFromParcel(parcel: Parcel): EntityLimitFieldIdList {
            return EntityLimitFieldIdList(parcel)
        }

        override fun newArray(size: Int): Array<EntityLimitFieldIdList?> {
            return arrayOfNulls(size)
        }
    }

}
