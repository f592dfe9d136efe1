/*
 * Logs a fixed line whenever a subscription request succeeds; the response body is neither read
 * nor logged.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.subscription.SubscribeResult
import io.reactivex.functions.Consumer

object SubscribeSuccessConsumer : Consumer<com.solnonex.xts.data.models.BaseResponse<com.solnonex.xts.data.models.subscription.SubscribeResult>> {

    override fun accept(response: BaseResponse<SubscribeResult>) {
        AppLogger.instance.log("subscribeInstrument")
    }
}
