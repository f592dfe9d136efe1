/*
 * Callbacks a view implements to receive broker subscription and profile responses, errors with or
 * without a code, and plain messages.
 */
package unnamed

import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.users.ProfileDataResponse

interface SubscriptionProfileView {
    fun showBrokerSubscription(brokerSubscriptionResponse: BrokerSubscriptionResponse)
    fun showProfile(profileDataResponse: ProfileDataResponse)
    fun showError(message: String?)
    fun showErrorWithCode(description: String, code: String?)
    fun showMessage(response: String?)
}
