/*
 * Dagger module that creates an AuthPresenter from the data service and scheduler provider, then
 * wraps that same instance in the ViewModelFactory it provides.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class LoginScreenModule2 {

    @Provides
    fun provideLoginScreenViewModel(dataManager: MarketDataService,
                                    schedulerProvider: SchedulerProvider): AuthPresenter {
        return AuthPresenter(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(loginScreenViewModel: AuthPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(loginScreenViewModel)
    }
}
