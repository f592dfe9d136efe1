/*
 * Manages the index alert screen. saveIndexAlert and updateIndexAlert send an alert with the
 * access token on the io scheduler and report back on the ui scheduler. loadIndexLists fills three
 * shared lists with index names for segments 1 and 11. Both request paths toggle loading and toast
 * the response description on success. Failures go to handleError, which turns them into alerts on
 * the view.
 */
package unnamed

import com.solnonex.xts.data.models.alert.SetIndexAlert
import com.solnonex.xts.data.models.group.RequestIndexList

class IndexAlertPresenter(dataManager: DataManager, schedulerProvider: SchedulerProvider) :
    BaseViewModel<AlertView2>(dataManager,schedulerProvider) {

    var firstIndexList = ArrayList<String>()
    var secondIndexList = ArrayList<String>()
    var allIndexes = ArrayList<String>()

    fun updateIndexAlert(setIndexAlert: SetIndexAlert){
        setLoading(true)
        compositeDisposable.add( dataManager.updateIndexAlert(dataManager.getAccessToken(),setIndexAlert)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                // A response without a result only stops loading; nothing is shown.
                if (it.result!=null) {
                    data?.showToast(it.description)
                }

            },{
                setLoading(false)
                handleError(it)
            }))
    }


    fun loadIndexLists() {
        setLoading(true)
        firstIndexList.clear()
        secondIndexList.clear()
        allIndexes.clear()
        // Each fetch returns a new list, so these fields are replaced rather than refilled.
        // allIndexes keeps segment 1 names before segment 11 names: for example, [A, B] and [C]
        // give [A, B, C].
        firstIndexList =  fetchIndexList(1)
        allIndexes.addAll(firstIndexList)
        secondIndexList =  fetchIndexList(11)
        allIndexes.addAll(secondIndexList)
        setLoading(false)
    }

    // Blocks until the index list for the segment arrives; errors yield an empty list
    fun fetchIndexList(exchangeSegmentId:Int): ArrayList<String>{
        return dataManager.getIndexList(
            RequestIndexList(exchangeSegmentId,"MobileAndroid"))
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { if(it.result!=null)it.result.indexList as ArrayList<String>  else ArrayList<String>()}
            .onErrorReturn{ArrayList<String>()}
            .blockingSingle()!!

    }

    fun saveIndexAlert(setIndexAlert: SetIndexAlert){
        setLoading(true)
        compositeDisposable.add( dataManager.setIndexAlert(dataManager.getAccessToken(),setIndexAlert)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe({
                setLoading(false)
                if (it.result!=null) {
                    data?.showToast(it.description)
                }

            },{
                setLoading(false)
                handleError(it)
            }))
    }
    fun handleError(e : Throwable) {
        setLoading(false)
        val error = ErrorParser(e).getErrorResponse()
        // A parsed error shows its own description and code and is logged; otherwise the parser's
        // message is shown with code 0.
        if (error != null) {
            data!!.showAlert(error.description,error.code)
            AppLogger.logWarning("Error"+error.description)
        } else {
            val message = ErrorParser(e).getErrorMessage()
            data!!.showAlert(message,"0")
        }
    }
}
