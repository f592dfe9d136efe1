/*
 * Dagger module that builds a SecurityAlertViewModel from the market data service and scheduler
 * provider, then wraps that instance in ViewModelFactory as the injected
 * ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class SecurityAlertModule {

    @Provides
    fun createSecurityAlertViewModel(dataManager: MarketDataService,
                                     schedulerProvider: SchedulerProvider): SecurityAlertViewModel {
        return  SecurityAlertViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideSecurityAlertFactory(securityAlertViewModel: SecurityAlertViewModel): ViewModelProvider.Factory {
        return  ViewModelFactory(securityAlertViewModel)
    }

}
