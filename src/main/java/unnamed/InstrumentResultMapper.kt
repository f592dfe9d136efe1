/*
 * Unwraps the result list from an instrument lookup response for use in an Rx map; a null result
 * makes !! throw, and the stream reports that as an error.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import io.reactivex.functions.Function

internal object InstrumentResultMapper : Function<BaseResponse<out List<InstrumentByIdResponse>>, List<InstrumentByIdResponse>> {

    @Throws(Exception::class)
    override fun apply(response: BaseResponse<out List<InstrumentByIdResponse>>): List<InstrumentByIdResponse> {
        return response.result!!
    }

}
