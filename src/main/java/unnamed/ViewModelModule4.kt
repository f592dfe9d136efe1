package unnamed

class ViewModelModule4 {

    /**
     * Builds a new OrderPresenter on each call.
     */
    fun provideViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): OrderPresenter {
        return OrderPresenter(dataManager, schedulerProvider)
    }
}
