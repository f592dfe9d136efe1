/*
 * Pairs a group name with a source string for a request.
 */
package com.solnonex.xts.data.models.group

data class GuestGroupSymbol(val groupName: String, val source: String)
