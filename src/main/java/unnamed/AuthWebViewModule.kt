/*
 * Dagger module that builds an EmptyViewModel from the data service and scheduler provider, then
 * wraps that same instance in the ViewModelFactory it provides.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class AuthWebViewModule {

    @Provides
    fun provideAuthWebViewViewModel(dataManager: MarketDataService,
                                    schedulerProvider: SchedulerProvider): EmptyViewModel {
        return EmptyViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(authWebViewViewModel: EmptyViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(authWebViewViewModel)
    }
}
