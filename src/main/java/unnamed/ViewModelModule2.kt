/*
 * Dagger module that builds a CompanyDetailsViewModel from the market data service and scheduler
 * provider, then wraps that single instance in the ViewModelProvider.Factory it provides.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ViewModelModule2 {

    @Provides
    fun createOverviewViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): CompanyDetailsViewModel =
            CompanyDetailsViewModel(dataManager, schedulerProvider)

    @Provides
    fun createViewModelFactory(overviewViewModel: CompanyDetailsViewModel): ViewModelProvider.Factory =
            ViewModelFactory(overviewViewModel)
}
