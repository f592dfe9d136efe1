/*
 * Callbacks for a loaded profile, a plain message, or a failure with message and title.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileDataResponse

interface ProfileCallback {

    fun onProfileLoaded(value: ProfileDataResponse)
    fun onMessage(message: String)
    fun onFailure(message: String, title: String)

}
