/*
 * Dagger module supplying a new ReferralRewardsViewModel built from the data service and scheduler
 * provider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ProviderModule {

    @Provides
    fun provideViewModel(dataManager: MarketDataService,
                         schedulerProvider: SchedulerProvider) : ReferralRewardsViewModel {
        return ReferralRewardsViewModel(dataManager, schedulerProvider)
    }
}
