/*
 * Dagger module that builds a new BaseDataViewModel from DataManager and SchedulerProvider for
 * each unscoped request.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class SipChildModule {

    @Provides
    fun createSipChildViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseDataViewModel {
        return BaseDataViewModel(dataManager, schedulerProvider)
    }
}
