/*
 * Loads details for a list of instruments and reports them to the attached FutureCalculatorView.
 * It turns loading on and updates the data manager's subscriptions. It then fetches the details on
 * the I/O scheduler and handles the result on the UI scheduler, where the quotes are handed back
 * to the data manager before the view is called.
 */
package unnamed

import com.solnonex.xts.data.models.search.Instrument

class InstrumentDetailsPresenter2(dataManager: DataManager, schedulerProvider: SchedulerProvider)
    : BaseViewModel<FutureCalculatorView>(dataManager, schedulerProvider) {

    val instruments = ArrayList<Instrument>()

    fun fetchInstrumentDetails(instrumentList: ArrayList<Instrument>) {
        setLoading(true)
        dataManager.updateSubscriptions(instrumentList)
        compositeDisposable.add(
                dataManager.fetchDetails(instrumentList)!!
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({
                            val newInstrument = it.instrument
                            val marketDataQuotes = it.marketDataQuotes

                            // The quotes are passed back and loading is cleared before the view
                            // callback runs, and an exception thrown by the view is only printed.
                            dataManager.buildDetailsFromQuotes(newInstrument, marketDataQuotes!!)

                            setLoading(false)
                            try {
                                data?.onInstrumentDetails(it)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        ) {
                            // On failure loading is cleared and the error text is shown, and a
                            // null message appears as "null" through toString.
                            setLoading(false)
                            data?.showMessage(it.message.toString())

                        }
        )
    }
}
