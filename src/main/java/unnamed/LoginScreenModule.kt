/*
 * Dagger module that builds a SetPinViewModel from the market data service and scheduler provider,
 * then wraps that instance in a ViewModelFactory supplied as ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class LoginScreenModule {

    @Provides
    fun createLoginScreenViewModel(
        dataManager: MarketDataService,
        schedulerProvider: SchedulerProvider
    ): SetPinViewModel {
        return SetPinViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun createViewModelFactory(loginScreenViewModel: SetPinViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(loginScreenViewModel)
    }
}
