/*
 * Dagger module that builds a ChangePasswordTabViewModel from its two services and wraps that one
 * instance in a ViewModelFactory, so the factory returns the injected instance.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class ChangePasswordModule2 {
    @Provides
    fun provideFactory(changePasswordTabViewModel: ChangePasswordTabViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(changePasswordTabViewModel)
    }

    @Provides
    fun createViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ChangePasswordTabViewModel {
        return ChangePasswordTabViewModel(dataManager, schedulerProvider)
    }
}
