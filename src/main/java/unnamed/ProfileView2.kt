/*
 * Callbacks a profile screen implements to show messages, errors and loaded profile data.
 */
package unnamed

import com.solnonex.xts.data.models.users.ProfileDataResponse

interface ProfileView2 {

    fun showMessage(title: String)

    fun showError(title: String, message: String)

    fun showProfile(profile: ProfileDataResponse)

}
