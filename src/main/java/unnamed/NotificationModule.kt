/*
 * Dagger module for the notification screen. A NotificationPresenter2 built from the data service
 * and scheduler provider feeds both a ViewModelFactory and a NotificationAdapter that starts with
 * an empty list. The layout manager is made from the injected NotificationFragment's activity, so
 * it must be requested while that fragment is attached, or activity!! throws.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.Module
import dagger.Provides

@Module
class NotificationModule {
    @Provides
    fun provideNotificationViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): NotificationPresenter2 {
        return NotificationPresenter2(dataManager, schedulerProvider)}
    @Provides
    fun provideViewModelFactory(notificationViewModel: NotificationPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(notificationViewModel)
    }
    @Provides
    fun provideLinearLayoutManager(fragment: NotificationFragment): LinearLayoutManager {
        return LinearLayoutManager(fragment.activity!!)
    }
    @Provides
    fun provideNotificationAdapter(context: Context,  notificationViewModel: NotificationPresenter2): NotificationAdapter {
        return NotificationAdapter(ArrayList(), context,notificationViewModel)
    }
}
