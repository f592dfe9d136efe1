/*
 * Dagger module that builds a PaymentPresenter from the data service and scheduler provider and
 * exposes it through a ViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class PayOutModule {

    @Provides
    fun providePayOutViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): PaymentPresenter {
        return PaymentPresenter(dataManager, schedulerProvider)
    }


    @Provides
    fun providePayOutViewModelFactory(payOutViewModel: PaymentPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(payOutViewModel)
    }

}
