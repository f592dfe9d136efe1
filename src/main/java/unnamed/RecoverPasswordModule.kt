/*
 * A Dagger module that builds DefaultViewModel2 from MarketDataService and SchedulerProvider, and
 * supplies a ViewModelFactory wrapping that provided instance.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides

@Module
class RecoverPasswordModule {
    @Provides
    fun createViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider): DefaultViewModel2 {
        return DefaultViewModel2(dataManager, schedulerProvider)
    }

    @Provides
    fun createFactory(recoverPasswordViewModel: DefaultViewModel2): ViewModelProvider.Factory {
        return ViewModelFactory<DefaultViewModel2>(recoverPasswordViewModel)
    }

}
