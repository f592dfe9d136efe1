package unnamed

import io.reactivex.functions.Consumer

class ScripListUpdateListener : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        Logger2.instance.log(" Scriplist Updated Successfully  ")
    }

    companion object {
        /**
         * Single shared instance used as the success consumer for scrip list updates.
         */
        val updateListener: ScripListUpdateListener = ScripListUpdateListener()
    }

}
