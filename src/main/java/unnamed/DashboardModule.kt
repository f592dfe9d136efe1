/*
 * Dagger module that builds a PortfolioPresenter from the data service and scheduler provider, and
 * wraps it in a ViewModelFactory exposed as ViewModelProvider.Factory; being unscoped, each
 * injection builds anew.
 */
package unnamed

import dagger.Module
import androidx.lifecycle.ViewModelProvider
import dagger.Provides

@Module
class DashboardModule {

    @Provides
    fun createDashboardViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PortfolioPresenter {
        return PortfolioPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun createViewModelFactory(dashBoardViewModel: PortfolioPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(dashBoardViewModel)
    }

}
