/*
 * Provides a ReferAndEarnViewModel built from the data manager and scheduler provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class TradeViewModelModule {


    @Provides
    fun provideTradeViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): ReferAndEarnViewModel {
        return ReferAndEarnViewModel(dataManager, schedulerProvider)
    }
}
