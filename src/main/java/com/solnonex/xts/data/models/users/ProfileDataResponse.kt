/*
 * Wraps one UserProfileData under the property named userProfileData.
 */
package com.solnonex.xts.data.models.users

data class ProfileDataResponse(
        val userProfileData: UserProfileData
)
