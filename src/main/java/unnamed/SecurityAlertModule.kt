package unnamed

import androidx.lifecycle.ViewModelProvider

class SecurityAlertModule {

    /**
     * Each call creates a new SecurityAlertViewModel from the shared dependencies.
     */
    fun createSecurityAlertViewModel(dataManager: MarketDataService,
                                     schedulerProvider: SchedulerProvider): SecurityAlertViewModel {
        return  SecurityAlertViewModel(dataManager, schedulerProvider)
    }

    /**
     * The factory wraps exactly the instance passed in.
     */
    fun provideSecurityAlertFactory(securityAlertViewModel: SecurityAlertViewModel): ViewModelProvider.Factory {
        return  ViewModelFactory(securityAlertViewModel)
    }

}
