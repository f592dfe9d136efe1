/*
 * GuestLoginPresenter is built from the data service and schedulers, then wrapped by
 * ViewModelFactory; nothing here is scoped, so each injection builds new ones.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * The GuestLoginPresenter of OtpFragment and the factory that hands it out.
 */
@Module
class GuestOtpModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): GuestLoginPresenter =
        GuestLoginPresenter(dataManager, schedulerProvider)

    @Provides
    fun provideViewModelFactory(viewModel: GuestLoginPresenter): ViewModelProvider.Factory = ViewModelFactory(viewModel)
}
