/*
 * Dagger module that provides a SipOrderViewModel and a ViewModelProvider.Factory built around the
 * injected SipOrderViewModel. Neither provider is scoped, so each request builds new objects.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class SipViewModelModule {

    @Provides
    fun createSipViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) : SipOrderViewModel {
        return SipOrderViewModel(dataManager, schedulerProvider)
    }

    @Provides
    fun createSipViewModelFactory(sipViewModel: SipOrderViewModel): ViewModelProvider.Factory {
        return ViewModelFactory(sipViewModel)
    }
}
