package com.solnonex.xts.data.models.balances

import android.os.Parcel
import android.os.Parcelable

/**
 * All limits are untyped and nullable so any value the server sends, including null, can be held
 * and parcelled via writeValue/readValue.
 */
data class EntityLimitFieldIdList(
    var CNCLimit: Any? = null,
    val GrossExpLimit: Any? = null,
    val BuyExpLimit: Any? = null,
    val SellExpLimit: Any? = null,
    val TurnOverLimit: Any? = null,
    val SLBMLimit: Any? = null,
    val MToMLossLimit: Any? = null,
    val GrossExpDerLimit: Any? = null,
    val BuyExpFUTLimit: Any? = null,
    val SellExpFUTLimit: Any? = null,
    val BuyExpOPTLimit: Any? = null,
    val SellExpOTPLimit: Any? = null

):Parcelable{
    /**
     * Twelve reads in declaration order; they must stay in step with the twelve writes, because
     * the parcel carries no field names.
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
     * Order here defines the wire layout; adding, removing or reordering a field needs the same
     * change in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(CNCLimit)
        parcel.writeValue(GrossExpLimit)
        parcel.writeValue(BuyExpLimit)
        parcel.writeValue(SellExpLimit)
        parcel.writeValue(TurnOverLimit)
        parcel.writeValue(SLBMLimit)
        parcel.writeValue(MToMLossLimit)
        parcel.writeValue(GrossExpDerLimit)
        parcel.writeValue(BuyExpFUTLimit)
        parcel.writeValue(SellExpFUTLimit)
        parcel.writeValue(BuyExpOPTLimit)
        parcel.writeValue(SellExpOTPLimit)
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
