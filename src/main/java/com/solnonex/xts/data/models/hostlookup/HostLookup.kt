/*
 * Immutable holder for one host lookup request's identifiers, access key, version and integer app
 * type.
 */
package com.solnonex.xts.data.models.hostlookup

data class HostLookup(
    val RequestID: String,
    val ClientID: String,
    val AccessKey: String,
    val AppType: Int,
    val SiteID: String,
    val Version: String,
    val InstanceID: String
)
