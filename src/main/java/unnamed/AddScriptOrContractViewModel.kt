/*
 * Loads details for a list of instruments off the UI thread and reports the outcome to the
 * attached DetailsCallback. The data manager first prunes the list. The fetch then runs on the IO
 * scheduler and is observed on the UI scheduler. The loading flag is set before the fetch and
 * cleared on both success and error.
 */
package unnamed

import com.solnonex.xts.data.models.search.Instrument

internal class AddScriptOrContractViewModel(dataManager: DataManager,
                                            schedulerProvider: SchedulerProvider)
    : BaseViewModel<DetailsCallback>(dataManager, schedulerProvider) {

  private val instruments = ArrayList<Instrument>()

  fun loadDetails(instruments: ArrayList<Instrument>) {

    setLoading(true)

    dataManager.pruneInstruments(instruments)

    // The subscription is added to compositeDisposable so it is tracked with the model's other
    // subscriptions.
    compositeDisposable.add(
        dataManager.fetchDetails(instruments)!!
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({ detailsResponse ->
              dataManager.buildDetailsFromQuotes(
                  detailsResponse.instrument,
                  detailsResponse.marketDataQuotes!!)
              setLoading(false)
              // Exceptions thrown by the callback are caught and printed here, so they do not
              // reach the error lambda below.
              try {
                data?.onDetailsLoaded(detailsResponse)
              } catch (exception: Exception) {
                exception.printStackTrace()
              }
            }) { throwable ->
              setLoading(false)
              // ErrorParser turns the throwable into the message handed to onError.
              val errorParser = ErrorParser(throwable)
              val errorMessage = errorParser.message
              data?.onError(errorMessage)
            })
  }

    /**
     * Returns the view model's own list field, not the list passed to loadDetails, whose parameter
     * shadows it.
     */
    fun getInstruments(): ArrayList<Instrument> {
    return instruments
  }

}
