/*
 * Dagger module that builds a TwoFactorPresenter from the market data service and the scheduler
 * provider. It then wraps that presenter in a ViewModelFactory, which screens receive as their
 * ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class ChangeTwoFaAnsModule {
    @Provides
    fun provideChangeTwoFaAnsViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): TwoFactorPresenter {
        return TwoFactorPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(changeTwoFaAnsViewModel: TwoFactorPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(changeTwoFaAnsViewModel)
    }
}
