/*
 * Describes one link entry: four text fields plus three Boolean flags, signOn, exchangeLinks and
 * isEnable.
 */
package com.solnonex.xts.data.models.others

data class SignalSignOn(val label: String, val link: String, val type: String, val description: String, val signOn: Boolean, val exchangeLinks: Boolean, val isEnable: Boolean)
