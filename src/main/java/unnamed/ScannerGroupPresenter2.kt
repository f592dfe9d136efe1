/*
 * Loads scanner symbol groups for the NSECM, BSECM and MCXFO segments and reports them to a
 * PositionUpdateListener. loadScannerGroups first checks the map cached in MarketDataService; a
 * non-empty cache is reported at once and no request is made. Otherwise it resets the three loaded
 * flags and starts three requests in parallel on the IO scheduler, handling their results on the
 * UI scheduler. Each success parses the result as a JSON string array and stores it in the cache
 * under its segment key. Depending on which other flags are already set, it then sends the whole
 * cache through onCacheUpdated. Failures go through showError.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.scanner.ScannerGroupRequest

class ScannerGroupPresenter2(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<PositionUpdateListener>(dataManager, schedulerProvider) {

    // Set once the request for the segment has finished, successfully or not
    var nseLoaded: Boolean = false
    var bseLoaded: Boolean = false
    var mcxLoaded: Boolean = false
    var nseSymbols = ArrayList<String>()
    var bseSymbols = ArrayList<String>()
    var mcxSymbols = ArrayList<String>()

    /**
     * Which callback sends the update depends on the finishing order. If BSE, MCX and then NSE
     * succeed, only the NSE callback notifies, and its map carries all three keys. If NSE, BSE and
     * then MCX succeed, BSE sends the NSE and BSE lists, and MCX sends again with all three.
     */
    fun loadScannerGroups() {
        try {
            setLoading(true)
            //First Checking Cache
            val scannerGroupMap = dataManager.getScannerGroups()
            // Only an empty cache triggers the requests; a map holding any key, even for one
            // segment, is reported as it is.
            if (scannerGroupMap.isNotEmpty()) {
                data?.onCacheUpdated(scannerGroupMap)
                setLoading(false)
            } else {
                // The flags are reset before any request starts, so that values left from an
                // earlier load do not count toward this load's completion checks.
                nseLoaded = false
                bseLoaded = false
                mcxLoaded = false
                compositeDisposable.add(
                    dataManager.getScannerGroup(dataManager.getAccessToken(), "MobileAndroid", dataManager.getUserId(), ScannerGroupRequest("NSECM"))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (!nseLoaded) {
                                // The flag check makes the first delivery for this segment the
                                // only one handled. Loading is cleared by whichever response
                                // arrives first, not by the last.
                                setLoading(false)
                                nseLoaded = true
                                // response.result holds a JSON array of strings; a result of
                                // ["A","B"] becomes a two-element list.
                                val resultjsonArray = Gson().fromJson(response.result, Array<String>::class.java)
                                val list = resultjsonArray.asList()
                                val symbols = ArrayList(list)

                                //Saving to cache
                                val scannerGroupMap = dataManager.getScannerGroups()
                                // The cache is read again here, not taken from the start of
                                // loadScannerGroups, and written back with this segment's key set.
                                scannerGroupMap["NSECM"] = ArrayList(symbols)
                                dataManager.setScannerGroups(scannerGroupMap)
                                // NSE and BSE each notify only if the other has already finished,
                                // so the later of the two sends the update.
                                if (bseLoaded) {
                                    data?.onCacheUpdated(dataManager.getScannerGroups())
                                }
                            }

                        }, { error ->
                            nseLoaded = true
                            // A failure still marks the segment finished, so if BSE is already
                            // done the cached data is reported before the error is shown; the BSE
                            // handler mirrors this.
                            if (bseLoaded) {
                                data?.onCacheUpdated(dataManager.getScannerGroups())
                            }
                            showError(error)
                        })
                )
                compositeDisposable.add(
                    dataManager.getScannerGroup(dataManager.getAccessToken(), "MobileAndroid", dataManager.getUserId(), ScannerGroupRequest("BSECM"))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (!bseLoaded) {
                                setLoading(false)
                                bseLoaded = true
                                val resultjsonArray = Gson().fromJson(response.result, Array<String>::class.java)
                                //Saving to cache
                                val scannerGroupMap = dataManager.getScannerGroups()
                                scannerGroupMap["BSECM"] = ArrayList(resultjsonArray.asList())
                                dataManager.setScannerGroups(scannerGroupMap)
                                if (nseLoaded) {
                                    data?.onCacheUpdated(dataManager.getScannerGroups())
                                }
                            }

                        }, { error ->
                            bseLoaded = true
                            if (nseLoaded) {
                                data?.onCacheUpdated(dataManager.getScannerGroups())
                            }
                            showError(error)

                        })
                )
                // MCXFO calls onCacheUpdated only when it finishes after both NSE and BSE; otherwise
                // their update already includes its symbols.
                compositeDisposable.add(
                    dataManager.getScannerGroup(dataManager.getAccessToken(), "MobileAndroid", dataManager.getUserId(), ScannerGroupRequest("MCXFO"))
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (!mcxLoaded) {
                                setLoading(false)
                                mcxLoaded = true
                                val resultjsonArray = Gson().fromJson(response.result, Array<String>::class.java)
                                //Saving to cache
                                val scannerGroupMap = dataManager.getScannerGroups()
                                scannerGroupMap["MCXFO"] = ArrayList(resultjsonArray.asList())
                                dataManager.setScannerGroups(scannerGroupMap)
                                if (nseLoaded && bseLoaded) {
                                    data?.onCacheUpdated(dataManager.getScannerGroups())
                                }
                            }

                        }, { error ->
                            mcxLoaded = true
                            // An MCXFO failure sends no cache update; it only reports the error.
                            showError(error)

                        })
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showError(error: Throwable) {
        setLoading(false)
        // When the error parses into a response, its description and code go to onPositionUpdated
        // and are logged as a warning.
        val errorResponse = ErrorParser(error).errorResponse
        if (errorResponse != null) {
            data!!.onPositionUpdated(errorResponse.description, errorResponse.code)
            AppLogger.instance.logWarning("Error" + errorResponse.description)
        } else {
            val errorMessage = ErrorParser(error).errorMessage
        }
    }
}
