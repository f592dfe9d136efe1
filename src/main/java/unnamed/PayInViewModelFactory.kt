/*
 * Dagger module that creates a `PayInViewModel` from the data manager and scheduler provider. It
 * supplies a `ViewModelFactory` wrapping that instance as the `ViewModelProvider.Factory`.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class PayInViewModelFactory {
    @Provides
    fun createViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
    ): PayInViewModel {

        return PayInViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(payInViewModel: PayInViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(payInViewModel)

    }
}
