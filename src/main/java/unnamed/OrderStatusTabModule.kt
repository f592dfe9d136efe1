/*
 * Dagger module that builds an OrderBookPresenter and passes it to the ViewModelFactory it
 * provides as ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class OrderStatusTabModule {
    @Provides
    fun createOrderStatusTabViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): OrderBookPresenter {
        return OrderBookPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun createViewModelFactory(orderStatusTabViewModel: OrderBookPresenter) : ViewModelProvider.Factory {
            return ViewModelFactory(orderStatusTabViewModel)
    }
}
