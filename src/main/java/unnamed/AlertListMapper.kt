/*
 * Unwraps an alert-list response into a one-item Observable of its alert list, for use in flatMap;
 * a null result throws inside apply.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.alert.AlertDetails
import com.solnonex.xts.data.models.alert.AlertsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object AlertListMapper : Function<BaseResponse<AlertsResponse>, Observable<List<AlertDetails>>> {
    override fun apply(alertListResponse:BaseResponse<AlertsResponse>): Observable<List<AlertDetails>> {
        return Observable.just(alertListResponse.result!!.alertList)
    }
}
