/*
 * Callback pair reporting either loaded group details or an error message.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel

interface DetailsCallback {
        fun onDetailsLoaded(groupDetail: DetailsModel)

        fun onError(msg: String)
}
