/*
 * Holds one acknowledgement record as five string fields.
 */
package com.solnonex.xts.data.models.disclosure

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code for all five fields.
 */
@Parcelize
data class Disclosure(
    val ackTime: String,
    val ackType: String,
    val entityType: String,
    val source: String,
    val userID: String
) : Parcelable
