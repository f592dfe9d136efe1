package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the change-password tab view model and a factory that returns it.
 */
class ChangePasswordModule2 {
    fun provideFactory(changePasswordTabViewModel: ChangePasswordTabViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(changePasswordTabViewModel)
    }

    fun createViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ChangePasswordTabViewModel {
        return ChangePasswordTabViewModel(dataManager, schedulerProvider)
    }
}
