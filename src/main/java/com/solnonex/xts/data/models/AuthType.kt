/*
 * Immutable pair of an authentication type code and a reset flag.
 */
package com.solnonex.xts.data.models

data class AuthType(
    val authenticationType: Int,
    val isReset: Boolean
)
