package unnamed

import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.others.Menus
import com.solnonex.xts.data.models.users.ProfileDataResponse

interface ProfileView {
   fun clearAll()
   fun showError(error: String)
   fun showMessage(message: String)
   fun showTitledMessage(title: String, message: String)
   fun hideProgress()
    fun showNotification(notification: Any, notificationData: NotificationData)
    fun showProfile(profileData: ProfileDataResponse)
    fun setSelectedTab(position: Int)
    fun showStatus(status: String)
    fun showPriceRanges(priceRanges: List<PriceRange>)
    fun showMenus(menus: List<Menus>)
}
