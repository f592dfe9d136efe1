package unnamed

/**
 * Builds a CompanyViewModel, passing both dependencies straight through.
 */
class CompanyViewModelFactory {
    // Creates the view model with its dependencies
    fun createViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): CompanyViewModel {
        return CompanyViewModel(dataManager, schedulerProvider)
    }
}
