/*
 * Carries only a source string.
 */
package com.solnonex.xts.data.models.group

data class RequestGetGuestGroup(val source: String)
