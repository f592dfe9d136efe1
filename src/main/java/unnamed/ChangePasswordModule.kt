/*
 * Dagger module that builds one ChangePasswordPresenter per activity scope from the market data
 * service and scheduler provider, then wraps that same presenter in the ViewModelFactory it
 * provides.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class ChangePasswordModule {

    @Provides
    @ActivityScope
    fun provideChangePasswordViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ChangePasswordPresenter {
        return ChangePasswordPresenter(dataManager, schedulerProvider)
    }

    @Provides
    @ActivityScope
    fun provideViewModelFactory(changePasswordViewModel: ChangePasswordPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(changePasswordViewModel)
    }

}
