/*
 * Provides a PositionTabViewModel built from the data manager and scheduler provider, and a
 * ViewModelProvider.Factory that wraps it.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class PositionTabModule{


    @Provides
    fun providePositionTabViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): PositionTabViewModel {
        // The method has no scope annotation, so a new view model is built each time one is
        // requested.
        return PositionTabViewModel(dataManager, schedulerProvider)
    }

    /**
     * Wraps the given view model in a ViewModelFactory.
     */
    @Provides
    fun providePositionTabPresenter(positionTabViewModel: PositionTabViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(positionTabViewModel)
    }
}
