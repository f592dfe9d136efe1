/*
 * Dagger module that builds one `GroupSymbolPresenter` from the market data service and scheduler
 * provider. It then hands out a `ViewModelFactory` wrapping that same presenter as the
 * `ViewModelProvider.Factory`.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class AddScriptOrContractViewModelFactory {
    @Provides
    fun createViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider,
    ): GroupSymbolPresenter {
        return GroupSymbolPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(addScriptOrContractViewModel: GroupSymbolPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(addScriptOrContractViewModel)
    }
}
