/*
 * Wraps an EnumsTotp value as the single field of a response.
 */
package com.solnonex.xts.data.models.others

data class EnumsResponseTop(val enums: EnumsTotp)
