/*
 * Logs each successful unsubscription together with the whole response's toString text, so the log
 * shows what the server returned.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.subscription.UnSubscribeResponse
import io.reactivex.functions.Consumer

object UnsubscribeSuccessConsumer : Consumer<com.solnonex.xts.data.models.BaseResponse<com.solnonex.xts.data.models.subscription.UnSubscribeResponse>> {

    override fun accept(unSubscribe: BaseResponse<UnSubscribeResponse>) {
        AppLogger.instance.log("On UnSubscribe Successfully Called ${unSubscribe.toString()}")
    }
}
