/*
 * Runs one request per call. Loading is shown, the call runs on the I/O scheduler, and either
 * outcome clears loading on the UI scheduler before it reaches the attached view, if there is one.
 */
package unnamed

import com.solnonex.xts.data.models.auth.RequestAllQuestionsMember

/**
 * Loads the 2FA questions a first-time user picks from (/auth/allquestions) for
 * TwentyQuestionFragment.
 */
class AllQuestionsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TwentyQuestionView>(dataManager, schedulerProvider) {

    fun loadAllQuestions(memberId: String, source: String, clientId: String) {
        setLoading(true)
        compositeDisposable.add(
            dataManager.getAllQuestions(RequestAllQuestionsMember(source, clientId))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({
                    setLoading(false)
                    data?.showQuestions(it.result!!.QAList)
                }, {
                    setLoading(false)
                    val parser = ErrorParser(it)
                    // Prefers the server's error description and falls back to the parser's own
                    // message.
                    data?.showMessage(parser.errorResponse?.description ?: parser.message)
                })
        )
    }
}
