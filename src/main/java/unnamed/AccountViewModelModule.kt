package unnamed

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
}
