/*
 * RxJava mapper that takes a BaseResponse and returns its result list unchanged, which may be
 * null.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import io.reactivex.functions.Function

internal object ResultListMapper : Function<BaseResponse<List<*>>, List<*>?> {
    @Throws(Exception::class)
    override fun apply(response: BaseResponse<List<*>>): List<*>? {
        return response.result
    }
}
