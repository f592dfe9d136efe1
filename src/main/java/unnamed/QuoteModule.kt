package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

/**
 * The sole purpose of this class is to provide a new instance of
 * Quote View Model and its factory
 *
 */
@Module
class QuoteModule {

    /**
     * Each call builds a new view model; it is not shared.
     */
    @Provides
    fun provideQuoteViewModel(dataManager: MarketDataService, schedulerProvider:SchedulerProvider): InstrumentDetailViewModel {
        return InstrumentDetailViewModel(dataManager,schedulerProvider)
    }

    /**
     * The factory wraps the instance it is given.
     */
    @Provides
    fun provideQuoteViewModelFactory(quoteViewModel: InstrumentDetailViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(quoteViewModel)
    }
}
