/*
 * Dagger module that builds a SipViewModelImpl from DataManager and SchedulerProvider and wraps it
 * in a ViewModelFactory, provided as ViewModelProvider.Factory.
 */
package unnamed

import dagger.Module
import dagger.Provides
import androidx.lifecycle.ViewModelProvider

@Module
class ViewModelModule6 {

    @Provides
    fun createSpanCalculatorViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider): SipViewModelImpl = SipViewModelImpl(dataManager, schedulerProvider)

    @Provides
    fun provideSpanCalculatorFactory(spanCalculatorViewModel: SipViewModelImpl): ViewModelProvider.Factory = ViewModelFactory(spanCalculatorViewModel)
}
