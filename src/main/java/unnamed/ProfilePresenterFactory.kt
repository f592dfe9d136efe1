package unnamed

class ProfilePresenterFactory() {

    /**
     * Builds a SplashPresenter, not a ProfilePresenter, from the given dependencies.
     */
    fun createPresenter(dataManager : DataManager,schedulerProvider: SchedulerProvider) : SplashPresenter{
        return SplashPresenter(dataManager,schedulerProvider)
    }
}
