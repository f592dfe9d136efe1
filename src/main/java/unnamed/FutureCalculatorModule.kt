package unnamed

import dagger.Module
import dagger.Provides

/**
 * Its provider methods return an InstrumentDetailsPresenter, not a presenter type of their own.
 */
@Module
class FutureCalculatorModule {
    @Provides
    fun provideFutureCalculatorViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): InstrumentDetailsPresenter {
        return InstrumentDetailsPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideFutureCalculatorFactory(futureCalculatorViewModel: InstrumentDetailsPresenter): ViewModelFactory? {
        // The factory always returns the one presenter passed in.
        return ViewModelFactory(futureCalculatorViewModel)
    }
}
