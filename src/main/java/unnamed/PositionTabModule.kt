package unnamed

import androidx.lifecycle.ViewModelProvider

class PositionTabModule{


    /**
     * Builds a new PositionTabViewModel on each call.
     */
    fun providePositionTabViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): PositionTabViewModel {
        return PositionTabViewModel(dataManager, schedulerProvider)
    }

    /**
     * Wraps the given view model in a GenericViewModelFactory.
     */
    fun providePositionTabPresenter(positionTabViewModel: PositionTabViewModel): ViewModelProvider.Factory {
        return GenericViewModelFactory(positionTabViewModel)
    }
}
