/*
 * Holds one order placement as a single value, with every field except isAMO kept as text.
 */
package com.solnonex.xts.data.models.order

/**
 * Only action and quantity can be reassigned after construction; data-class equality and copy()
 * cover all nineteen constructor fields.
 */
data class PlaceOrderTrans(
  val userID : String,
  val accountID : String,
  var action : String,
  val disclosedQuantity : String,
  val exchange : String,
  val expiry : String,
  val limitPrice : String,
  val orderType : String,
  val productCode : String,
  var quantity : String,
  val symbol : String,
  val tradingSymbol : String,
  val isAMO : Boolean,
  val memberID: String,
  val participationCode: String,
  val source : String,
  val orderCategoryType: String,
  val triggerPrice: String,
  val OrderExpiryDate: String
)
