package unnamed

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

@Module
class AccountViewModelModule {

    /**
     * Gives the account screen an InstrumentPresenter.
     */
    @Provides
    fun createAccountViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider)
         = InstrumentPresenter(dataManager, schedulerProvider)

    /** The factory the GTT entry screen (InstrumentDetailFragment) takes its InstrumentPresenter from. */
    @Provides
    fun provideAccountViewModelFactory(presenter: InstrumentPresenter): ViewModelProvider.Factory = ViewModelFactory(presenter)
}
