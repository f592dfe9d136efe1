/*
 * Dagger module that builds a GttOrderPresenter from the market data service and scheduler
 * provider, then gives that presenter, with the Android context, to a new
 * OrderBookExpandableAdapter2. With no scope annotation, each injection calls these methods again.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides

/**
 * Provide dependencies to the module.
 */

@Module
class GttBookModule {

    @Provides
    fun createGttBookViewModel(dataManager: MarketDataService,
                                             schedulerProvider: SchedulerProvider): GttOrderPresenter {
        return GttOrderPresenter(dataManager,
                schedulerProvider)
    }

    @Provides
    fun provideGttBook(
                     context: Context,
                     gttBookViewModel: GttOrderPresenter):OrderBookExpandableAdapter2{
        return OrderBookExpandableAdapter2(context,gttBookViewModel)
    }

}
