/*
 * Dagger module that builds an OptionChainPresenter from a DataManager and a SchedulerProvider,
 * then wraps that presenter in a ViewModelFactory bound as the ViewModelProvider.Factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class OptionChainModule {
    @Provides
    fun provideViewModelFactory(optionChainViewModel: OptionChainPresenter): ViewModelProvider.Factory {
        return ViewModelFactory(optionChainViewModel)
    }

    @Provides
    fun createOptionChainViewModel(dataManager: DataManager, schedulerProvider:SchedulerProvider): OptionChainPresenter {
        return OptionChainPresenter(dataManager, schedulerProvider)
    }
}
