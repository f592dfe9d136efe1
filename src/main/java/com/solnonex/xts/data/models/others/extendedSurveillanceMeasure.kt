/*
 * Groups nine integer fields, one per named surveillance measure, into a single immutable value.
 */
package com.solnonex.xts.data.models.others

data class extendedSurveillanceMeasure(
    val None:Int,
    val Default : Int,
    val UnsolicitedSMS : Int,
    val InsolvencyResolutionProcess : Int,
    val ICA : Int,
    val Pledge : Int,
    val AddOnPB : Int,
    val TotalPledge : Int,
    val SocialMediaPlatforms : Int,
)
