package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the pay-in view model and wraps an existing instance in a provider factory.
 */
class PayInViewModelFactory {
    fun createViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
    ): PayInViewModel {

        return PayInViewModel(dataManager, schedulerProvider)
    }

    fun provideViewModelFactory(payInViewModel: PayInViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(payInViewModel)

    }
}
