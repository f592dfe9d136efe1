/*
 * Fixes BaseViewModel's type parameter to Any and passes both dependencies straight through.
 */
package unnamed

class BaseDataViewModel (mRepository: MarketDataService,
                         mSchedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(mRepository,mSchedulerProvider)
