/*
 * Saves and loads a member's images through the data service on a background scheduler, delivering
 * results to the attached ImageListView on the UI thread. Each call turns the loading flag on,
 * adds its subscription to the shared compositeDisposable, and turns the flag off first thing in
 * both the success and the error callback. The view in data must already be attached when a
 * response arrives, since every callback dereferences it with data!!.
 */
package unnamed

import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.auth.AllImagesResponse
import com.solnonex.xts.data.models.auth.RequestAllImages
import com.solnonex.xts.data.models.auth.RequestAllImagesMember
import com.solnonex.xts.data.models.auth.SaveImages
import com.solnonex.xts.data.models.auth.SaveImagesMember
import com.solnonex.xts.data.models.auth.SaveImagesResponse
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaveImageViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<ImageListView>(dataManager, schedulerProvider) {

    /**
     * Sends l as its decimal string together with clientID and source; for example, l = 42 goes
     * out as "42".
     */
    fun saveImages(l: Long, memberID: String, clientID: String, source: String) {
        setLoading(true)
        val request = SaveImages(clientID, memberID, l.toString(), source)
        // Holding the subscription in compositeDisposable lets it be disposed along with the view
        // model's other subscriptions.
        compositeDisposable.add(
            dataManager.saveImages(SaveImagesMember(clientID, l.toString(), source))
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<BaseResponse<SaveImagesResponse>> {
                        setLoading(false)
                        // A successful response must carry a non-null result, whose imageSet is
                        // handed to the view.
                        data!!.onImagesSaved(it.result!!.imageSet)
                    },
                    Consumer {
                        setLoading(false)
                        // When ErrorParser extracts an errorResponse, its description is shown and
                        // logged as a warning; otherwise only the parser's generic message is
                        // shown.
                        val errorResponse =
                            ErrorParser(it).errorResponse
                        if (errorResponse != null) {
                            data!!.showError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else data!!.showError(ErrorParser(it).message)

                    }
                )

        )
    }

    /**
     * Uses Schedulers.io() and the Android main thread directly rather than schedulerProvider, so
     * substituting schedulerProvider does not change this call's threading.
     */
    fun requestAllImages(userID: String, memberId: String, source: String) {
        setLoading(true)
        val request = RequestAllImages(userID, memberId, source)
        compositeDisposable.add(
            dataManager.getAllImages(RequestAllImagesMember(userID, source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<BaseResponse<AllImagesResponse>> {
                        setLoading(false)
                        // A successful response must carry a non-null result, whose imageList goes
                        // to the view.
                        data!!.showImages(it.result!!.imageList)
                    },
                    Consumer {
                        setLoading(false)
                        val errorResponse =
                            ErrorParser(it).errorResponse
                        if (errorResponse != null) {
                            data!!.showError(errorResponse.description)
                            AppLogger.instance.logWarning("Error" + errorResponse.description)
                        } else data!!.showError(ErrorParser(it).message)

                    }
                )
        )
    }

}
