/*
 * Immutable payload that asks to move a target quantity of one instrument from an old product type
 * to a new one.
 */
package com.solnonex.xts.data.models.position

/**
 * As a data class, its equals, hashCode and copy cover all ten constructor properties.
 */
data class ConvertPositionRequest(val orderID : String,
                                  val source : String,
                                  val userID : String,
                                  val loginID : String,
                                  val exchangeSegment : String,
                                  val exchangeInstrumentID : Long,
                                  val oldProductType : String,
                                  val newProductType : String,
                                  val targetQty : Int,
                                  val isDayWise : Boolean)
