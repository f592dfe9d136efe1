/*
 * Bundles the dynamicUrl, FinCode and token strings into one value.
 */
package com.solnonex.xts.data.models.fundamentals

data class AboutRequest(
    val dynamicUrl: String,
    val FinCode: String,
    val token: String
)
