/*
 * Dagger module whose factory provider wraps the LoginViewModel2 that the first provider builds.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The LoginViewModel2 of OtpVerificationFragment and the factory that hands it out.
 */
@Module
class OtpVerificationModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): LoginViewModel2 =
        LoginViewModel2(dataManager, schedulerProvider)

    /**
     * Neither provider is scoped, so each injection builds a new LoginViewModel2 for this factory.
     */
    @Provides
    fun provideViewModelFactory(viewModel: LoginViewModel2): ViewModelProvider.Factory = ViewModelFactory(viewModel)
}
