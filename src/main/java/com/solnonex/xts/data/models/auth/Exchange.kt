/*
 * Pairs one string key with one string value; equality compares both.
 */
package com.solnonex.xts.data.models.auth

data class Exchange(
    val key: String,
    val value: String
)
