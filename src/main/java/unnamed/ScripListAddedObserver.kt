package unnamed

/**
 * Shared success callback for instrument inserts; it only logs.
 */
object ScripListAddedObserver : ResultCallback<Boolean> {

    override fun onResult(t: Boolean) {
        AppLogger.instance.log(" ScripList Added Successfully  ")
    }
}
