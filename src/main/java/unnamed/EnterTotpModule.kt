/*
 * Dagger module that builds EnterTotpViewModel from the market data service and scheduler
 * provider, then exposes it as ViewModelProvider.Factory through a ViewModelFactory wrapping that
 * same instance.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class EnterTotpModule {

    @Provides
    fun provideViewModelFactory(enterTOTPViewModel: EnterTotpViewModel):
            ViewModelProvider.Factory {
        return ViewModelFactory(enterTOTPViewModel)
    }

    @Provides
    fun provideEnterTotpViewModel(
        dataManager: MarketDataService, schedulerProvider: SchedulerProvider
    ): EnterTotpViewModel {
        return EnterTotpViewModel(dataManager, schedulerProvider)
    }
}
