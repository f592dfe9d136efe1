/*
 * Builds a ForgotPasswordPresenter from the data service and schedulers on each request, and a
 * ViewModelFactory around the presenter Dagger supplies.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The ForgotPasswordPresenter of ForgotPasswordFragment and the factory that hands it out.
 */
@Module
class ForgotPasswordModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ForgotPasswordPresenter =
        ForgotPasswordPresenter(dataManager, schedulerProvider)

    @Provides
    fun provideViewModelFactory(viewModel: ForgotPasswordPresenter): ViewModelProvider.Factory = ViewModelFactory(viewModel)
}
