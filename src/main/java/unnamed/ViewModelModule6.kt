package unnamed

import androidx.lifecycle.ViewModelProvider

class ViewModelModule6 {

    /**
     * Builds a SipViewModelImpl from the shared data manager and schedulers.
     */
    fun createSpanCalculatorViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): SipViewModelImpl = SipViewModelImpl(dataManager, schedulerProvider)

    /**
     * The factory always hands back this one view model instance.
     */
    fun provideSpanCalculatorFactory(spanCalculatorViewModel: SipViewModelImpl): ViewModelProvider.Factory = ViewModelFactory(spanCalculatorViewModel)
}
