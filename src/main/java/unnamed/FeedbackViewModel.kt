package unnamed

/**
 * View model of the feedback screen: the screen only reads the user and the session type from it;
 * the feedback itself leaves as an e-mail.
 */
class FeedbackViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<Any>(dataManager, schedulerProvider)
