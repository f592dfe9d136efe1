/*
 * Supplies the fund history screen's view model to Dagger. The first provider builds
 * FundHistoryViewModel from the graph's MarketDataService and SchedulerProvider, and the second
 * wraps that instance in ViewModelFactory. Neither is scoped, so each injection builds new ones.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/** Wires the fund transfer status screen (StatusFragment) with its FundHistoryViewModel. */
@Module
class FundHistoryModule {
    @Provides
    fun provideFundHistoryViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): FundHistoryViewModel {
        return FundHistoryViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(fundHistoryViewModel: FundHistoryViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(fundHistoryViewModel)
    }
}
