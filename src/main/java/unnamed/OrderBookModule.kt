/*
 * Dagger module for the order book screen. It builds an OrderBookPresenter3 from the market data
 * service and scheduler provider, and hands a presenter to both the ViewModelFactory and the
 * OrderBookExpandableAdapter. None of these methods is scoped, so Dagger calls them whenever an
 * instance is requested.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class OrderBookModule {

    @Provides
    fun provideOrderBookViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): OrderBookPresenter3 {
        return OrderBookPresenter3(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(orderBookViewModel: OrderBookPresenter3): ViewModelProvider.Factory {
        return ViewModelFactory(orderBookViewModel)
    }

    @Provides
    fun provideOrderBookAdapter(context: Context, orderBookViewModel: OrderBookPresenter3): OrderBookExpandableAdapter {
        return OrderBookExpandableAdapter(context, orderBookViewModel)
    }

}
