/*
 * Runs the two-factor step: loadQuestions requests the user's questions and submitAnswers sends
 * the answers, each built from the stored client id, member id and access token with the
 * "MobileAndroid" source. Requests run on the io scheduler and results arrive on the UI scheduler;
 * each clears loading, forwards a non-null result to the view, or reports an error.
 */
package unnamed

import com.solnonex.xts.data.models.auth.Answers
import com.solnonex.xts.data.models.auth.RequestUser2FAQuestions
import com.solnonex.xts.data.models.auth.User2FAAnswers

class TwoFactorPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<TwoFactorView>(dataManager, schedulerProvider) {
    fun submitAnswers(answer: ArrayList<Answers>) {
        setLoading(true)
        // The client and member ids are read from dataManager at call time, so they reflect
        // whatever is stored then.
        val answers =
            User2FAAnswers(dataManager.getClientId(), dataManager.getMemberId(), answer, "MobileAndroid")
        compositeDisposable.add(dataManager.submitUser2FAAnswers(dataManager.getAccessToken(), answers)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                // A response with a null result is dropped silently; loading is still cleared.
                if (it.result != null) {
                    data?.showAnswers(it.result)
                }

            }, {
                setLoading(false)
                // Prefers the description from a parsed error response; when none parses, falls
                // back to the generic error message.
                val error = ErrorParser(it).getErrorResponse()
                if (error != null) {
                    data?.showError(error.description)
                } else {
                    val message = ErrorParser(it).getErrorMessage()
                    data?.showError(message)
                }
            }))

    }

    fun loadQuestions() {
        setLoading(true)
        val questions =
            RequestUser2FAQuestions(dataManager.getClientId(), dataManager.getMemberId(), "MobileAndroid")
        compositeDisposable.add(dataManager.getUser2FAQuestions(dataManager.getAccessToken(), questions)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it.result != null) {
                    data?.showQuestions(it.result)
                }

            }, {
                setLoading(false)
                val error = ErrorParser(it).getErrorResponse()
                if (error != null) {
                    data?.showError(error.description)
                } else {
                    val message = ErrorParser(it).getErrorMessage()
                    data?.showError(message)
                }
            }))
    }


}
