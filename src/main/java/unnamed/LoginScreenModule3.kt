/*
 * Dagger module that builds a LoginViewModel from the data service and scheduler provider and
 * supplies it through a ViewModelFactory as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class LoginScreenModule3 {

    @Provides
    fun provideViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): LoginViewModel {
        return LoginViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(loginScreenViewModel: LoginViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(loginScreenViewModel)
    }


}
