package com.solnonex.xts.data.models.referAndEarn

/**
 * Reply of /referandearn/status. The endpoint is declared but never called, so nothing reads it.
 */
class ReferAndEarnStatusResponse
