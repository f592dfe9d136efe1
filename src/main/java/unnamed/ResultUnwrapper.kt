/*
 * Unwraps a response for Rx map by casting its result to a list; a null result throws.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import io.reactivex.functions.Function

object ResultUnwrapper :
    Function<BaseResponse<out List<Any>>, List<Any>?> {

    override fun apply(response: BaseResponse<out List<Any>>): List<Any> {
        return response.result as List<Any>
    }
}
