/*
 * Dagger module that builds a FundTransferTabViewModel from the market data service and the
 * scheduler provider. It also supplies a ViewModelFactory that wraps that instance and serves as
 * the ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class FundTransferTabModule {
    @Provides
    fun provideFundTransferTabViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): FundTransferTabViewModel {
        return FundTransferTabViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(fundTransferTabViewModel: FundTransferTabViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(fundTransferTabViewModel)
    }
}
