/*
 * Holds one untyped response value as an immutable record.
 */
package com.solnonex.xts.data.models.auth

data class DataLevel(
    val response: Any
)
