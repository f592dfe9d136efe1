package com.solnonex.xts.data.models.order

/**
 * Reply to the bracket order placement. Nothing in the app places a bracket order or reads this
 * reply, so it has no members yet.
 */
class BracketOrderResponse
