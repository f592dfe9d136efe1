/*
 * Reports how a revocation ended: success with its response, an error, or cancellation.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.RevocateDataResponse

interface RevocateCallback {
    fun onRevocateSuccess(it: RevocateDataResponse)

    fun onRevocateError(errorCode: String, errorMessage: String)

    fun onRevocateCancelled()

}
