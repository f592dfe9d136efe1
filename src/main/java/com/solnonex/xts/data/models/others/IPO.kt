/*
 * Holds a base URL, a token and two feature flags in one value.
 */
package com.solnonex.xts.data.models.others

data class IPO(
    val baseUrl: String,
    val token: String,
    val isIpoEnabled: Boolean,
    val isAccordEnable: Boolean
)
