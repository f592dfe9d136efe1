/*
 * Holds a list of Group entries, the same shape as GroupLiveResponse.
 */
package com.solnonex.xts.data.models.group

data class GuestGroupResponse(val groupList: List<Group>)
