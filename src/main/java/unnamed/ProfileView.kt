/*
 * Lists the display callbacks a profile screen implements. Presenting code can use them to show
 * errors, messages, notifications, profile data, price ranges and menus without depending on the
 * concrete view.
 */
package unnamed

import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.others.Menus
import com.solnonex.xts.data.models.users.ProfileDataResponse

interface ProfileView {
   fun clearAll()
   fun showError(error: String)
   fun showError(message: String, s: String)
   fun showMessage(message: String)
   fun showTitledMessage(title: String, message: String)
   fun hideProgress()
    fun showNotification(notification: Any, notificationData: OrderAlert)
    fun showNotificationCount(count: Int)
    fun showToken(token: String)
    fun openUrl(url: String)
    fun showProfile(profileData: ProfileDataResponse)
    fun setSelectedTab(position: Int)
    fun showStatus(status: String)
    fun showPriceRanges(priceRanges: List<PriceRange>)
    fun showMenus(menus: List<Menus>)
}
