/*
 * Dagger module that builds a BalanceViewModel from the data manager and scheduler provider, then
 * wraps that same instance in the ViewModelFactory it provides as ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import androidx.lifecycle.ViewModelProvider
import dagger.Provides

@Module
class BalanceViewModelModule {
    @Provides
    fun provideBalanceViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): BalanceViewModel {
        return BalanceViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun provideBalanceViewModelFactory(balanceViewModel: BalanceViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(balanceViewModel)
    }
}
