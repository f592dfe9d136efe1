package unnamed

import dagger.Module
import dagger.Provides

/**
 * Builds a CompanyViewModel, passing both dependencies straight through.
 */
@Module
class CompanyViewModelFactory {
    // Creates the view model with its dependencies
    @Provides
    fun createViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): CompanyViewModel {
        return CompanyViewModel(dataManager, schedulerProvider)
    }
}
