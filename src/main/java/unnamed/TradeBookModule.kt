/*
 * Dagger module that builds an OrderBookPresenter2 from the data service and schedulers and hands
 * it to both the ViewModel factory and the TradeBookAdapter.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class TradeBookModule {

    /**
     * Has no scope annotation, so Dagger builds a new presenter for each request of this type.
     */
    @Provides
    fun createTradeBookViewModel(dataManager: MarketDataService,
                                 schedulerProvider: SchedulerProvider): OrderBookPresenter2 {
        return OrderBookPresenter2(dataManager, schedulerProvider)
    }

    @Provides
    fun createTradeBookFactory(tradeBookViewModel: OrderBookPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(tradeBookViewModel)
    }

    @Provides
    fun createTradeBookAdapter(context: Context,tradeBookViewModel: OrderBookPresenter2): TradeBookAdapter {
        return TradeBookAdapter(context,tradeBookViewModel)
    }
}
