/*
 * Bundles session values: string IDs, token and display name, an Int maxScripPersession, and
 * nested ListTouchline and ListMarketDepth objects.
 */
package com.solnonex.xts.data.models.auth

/**
 * All twelve properties are required and non-null, with no defaults.
 */
data class SessionData(
    val userID: String,
    val clientID: String,
    val lastUpdate: String,
    val token: String,
    val dataLevel: String,
    val maxScripPersession: Int,
    val userType: String,
    val listTouchline: ListTouchline,
    val listMarketDepth: ListMarketDepth,
    val source: String,
    val vendorCode: String,
    val displayName: String
)
