/*
 * Dagger module that builds a new ScheduledViewModel from the injected DataManager and
 * SchedulerProvider.
 */
package unnamed

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule7 {

    @Provides
    fun provideViewModel(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider
    ) : ScheduledViewModel {
        return ScheduledViewModel(dataManager, schedulerProvider)
    }

}
