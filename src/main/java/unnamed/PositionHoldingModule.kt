package unnamed

class PositionHoldingModule {
    fun providePositionHoldingViewModel(
        dataManager : DataManager,
        schedulerProvider: SchedulerProvider
    ):PositionHoldingTabViewModel {

        return PositionHoldingTabViewModel(
            dataManager,
            schedulerProvider)
    }

    fun providePositionHoldingDelegate(positionHoldingTabViewModel: PositionHoldingTabViewModel): ViewModelFactory {

        return ViewModelFactory(positionHoldingTabViewModel)
    }
}
