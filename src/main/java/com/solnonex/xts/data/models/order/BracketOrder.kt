package com.solnonex.xts.data.models.order

/**
 * Request body of the bracket order placement. The endpoint is declared but nothing in the app
 * builds this request, so it has no members yet.
 */
class BracketOrder
