/*
 * Callback contract reporting either a loaded exchange status response or an error.
 */
package unnamed

import com.solnonex.xts.data.models.status.ExchangeStatusResponse

interface ExchangeStatusListener {
    fun onStatusLoaded(message: ExchangeStatusResponse);
    fun onStatusError();
}
