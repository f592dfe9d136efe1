/*
 * Bundles a Result with code, description and type strings.
 */
package com.solnonex.xts.data.models.disclosure

data class DisclosureResponse(
    val code: String,
    val description: String,
    val result: Result,
    val type: String
)
