package unnamed

import dagger.Module
import dagger.Provides

@Module
class PositionHoldingModule {
    @Provides
    fun providePositionHoldingViewModel(
        dataManager : DataManager,
        schedulerProvider: SchedulerProvider
    ):PositionHoldingTabViewModel {

        return PositionHoldingTabViewModel(
            dataManager,
            schedulerProvider)
    }

    @Provides
    fun providePositionHoldingDelegate(positionHoldingTabViewModel: PositionHoldingTabViewModel): ViewModelFactory {

        return ViewModelFactory(positionHoldingTabViewModel)
    }
}
