/*
 * Pairs a user ID with a source; both fields are mutable.
 */
package com.solnonex.xts.data.models.auth

data class ValidateMemberUser (

	var userID : String,
	var source : String
)
