/*
 * Holds an integer mdp with a list of UnSub entries, each a segment and string ID pair.
 */
package com.solnonex.xts.data.models.subscription

data class UnSubscribeResponse(
    val mdp: Int,
    val unsubList: List<UnSub>
)
