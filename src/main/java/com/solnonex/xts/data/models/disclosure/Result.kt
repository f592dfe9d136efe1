package com.solnonex.xts.data.models.disclosure

/**
 * The result part of the disclosure reply. The app only logs the reply, so no member of it is
 * read; declaring it here keeps DisclosureResponse.result from meaning Kotlin's own Result.
 */
class Result
