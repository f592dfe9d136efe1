/*
 * Immutable pair of a key string and a value string, with no typed parsing.
 */
package com.solnonex.xts.data.models.instruments

data class OHLCData(val key: String,val value : String)
