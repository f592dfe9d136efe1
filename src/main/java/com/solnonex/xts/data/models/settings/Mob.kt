/*
 * Holds the color and widget strings that make up the mob field of StoreSettingsResponse.
 */
package com.solnonex.xts.data.models.settings

data class Mob(
    val color: String,
    val widget: String
)
