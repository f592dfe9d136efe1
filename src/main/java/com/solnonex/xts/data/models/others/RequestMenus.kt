/*
 * Carries only a source string, with no user field, unlike RequestEnums.
 */
package com.solnonex.xts.data.models.others

data class RequestMenus(val source: String)
