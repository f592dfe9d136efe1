/*
 * Dagger builds ValidateGuestUserViewModel from the data service and schedulers, and the factory
 * provider wraps the instance it receives. Both are unscoped, so each injection gets a new pair.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The ValidateGuestUserViewModel of GuestEmailLoginFragment and the factory that hands it out.
 */
@Module
class GuestEmailLoginModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ValidateGuestUserViewModel =
        ValidateGuestUserViewModel(dataManager, schedulerProvider)

    @Provides
    fun provideViewModelFactory(viewModel: ValidateGuestUserViewModel): ViewModelProvider.Factory = ViewModelFactory(viewModel)
}
