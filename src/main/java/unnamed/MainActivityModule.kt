/*
 * Dagger module; being unscoped, each DashboardPresenter request builds a new presenter from the
 * data service and schedulers.
 */
package unnamed

import dagger.Module
import dagger.Provides

/**
 * Provides MainActivity's presenter.
 */
@Module
class MainActivityModule {

    @Provides
    fun provideDashboardPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): DashboardPresenter {
        return DashboardPresenter(dataManager, schedulerProvider)
    }
}
