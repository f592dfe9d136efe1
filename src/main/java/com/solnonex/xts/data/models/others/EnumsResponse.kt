/*
 * Wraps an Enums value as the single field of a response.
 */
package com.solnonex.xts.data.models.others

data class EnumsResponse(val enums: Enums)
