/*
 * Callback contract for holdings acknowledgement results. NSDL and general responses arrive
 * through separate methods, and failures report a title and a message.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.AcknowledgementNSDLResponse
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse

interface HoldingsAcknowledgementListener {
    fun onNsdlAcknowledged(response: AcknowledgementNSDLResponse)
    fun onAcknowledged(response: AcknowledgementResponse)
    fun onAcknowledgementError(title: String, message: String)
}
