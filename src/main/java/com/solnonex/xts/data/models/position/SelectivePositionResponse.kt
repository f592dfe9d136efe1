package com.solnonex.xts.data.models.position

/**
 * One entry of the selective square-off reply. The app only checks that the reply has a result,
 * so no member of an entry is read.
 */
class SelectivePositionResponse
