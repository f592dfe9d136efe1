/*
 * Dagger module that builds a PositionsViewModel from the market data service and the scheduler
 * provider. A ViewModelFactory and a NetPositionsAdapter each take a view model. These provider
 * methods have no scope, so Dagger builds a separate view model for each request, and the factory
 * and the adapter do not share one instance.
 */
package unnamed

import dagger.Module
import dagger.Provides
import android.content.Context
import androidx.lifecycle.ViewModelProvider

@Module
class NetPositionModule {
    @Provides
    fun provideNetPositionViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): PositionsViewModel {
        return PositionsViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(netPositionViewModel: PositionsViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(netPositionViewModel)
    }

    @Provides
    fun provideNetPositionAdapter(
        netPositionViewModel: PositionsViewModel,
        context: Context
    ): NetPositionsAdapter {
        return NetPositionsAdapter(netPositionViewModel, context)
    }
}
