package com.solnonex.xts.data.models.referAndEarn

/**
 * Request body of /referandearn/status. The endpoint is declared but never called, so nothing
 * builds it.
 */
class RequestAllReferAndEarn
