/*
 * Holds the list of Group entries returned for live groups.
 */
package com.solnonex.xts.data.models.group

data class GroupLiveResponse(val groupList: List<Group>)
