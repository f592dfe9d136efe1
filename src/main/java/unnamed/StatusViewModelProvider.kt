package unnamed

/**
 * Creates a StatusViewModel and wraps a given instance in a factory.
 */
class StatusViewModelProvider {
    fun createStatusViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): StatusViewModel =
            StatusViewModel(dataManager, schedulerProvider)


    /**
     * The factory always hands back this same instance.
     */
    fun createViewModelFactory(viewModel: StatusViewModel): ViewModelFactory =
            ViewModelFactory(viewModel)

}
