/*
 * Dagger module that gives a new AcknowledgementViewModel built from DataManager and
 * SchedulerProvider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class TradeViewModelProvider {
    @Provides
    fun createTradeViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ): AcknowledgementViewModel {
        return AcknowledgementViewModel(dataManager, schedulerProvider)
    }

}
