/*
 * Holds mutable user ID, member ID and source strings that compare by value.
 */
package com.solnonex.xts.data.models.auth

data class ValidateUser  (
		var userID : String,
		var memberID : String,
		var source : String
)
