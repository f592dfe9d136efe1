/*
 * Dagger module: the presenter is built from the data service and the scheduler provider, then
 * wrapped in the view model factory.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

/**
 * Provides the profile screen's presenter and the factory UserProfileFragment gets it through.
 */
@Module
class UserProfileModule {

    /**
     * Unscoped, so Dagger builds a new presenter for every injection that asks for one.
     */
    @Provides
    fun provideProfilePresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): ProfilePresenter2 {
        return ProfilePresenter2(dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(profilePresenter: ProfilePresenter2): ViewModelProvider.Factory {
        return ViewModelFactory(profilePresenter)
    }
}
