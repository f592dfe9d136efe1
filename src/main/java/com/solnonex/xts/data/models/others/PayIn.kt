/*
 * Pairs a string payload named Data with a Boolean IsError flag.
 */
package com.solnonex.xts.data.models.others

data class PayIn(val Data: String, val IsError: Boolean)
