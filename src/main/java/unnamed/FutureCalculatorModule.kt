/*
 * Dagger module that builds an InstrumentDetailsPresenter2 from the market data service and
 * scheduler provider, and offers it wrapped in a ViewModelFactory as the ViewModelProvider.Factory
 * binding.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class FutureCalculatorModule {
    @Provides
    fun provideFutureCalculatorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): InstrumentDetailsPresenter2 {
        return InstrumentDetailsPresenter2(dataManager, schedulerProvider)
    }

    @Provides
    fun provideFutureCalculatorFactory(futureCalculatorViewModel: InstrumentDetailsPresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(futureCalculatorViewModel)
    }
}
