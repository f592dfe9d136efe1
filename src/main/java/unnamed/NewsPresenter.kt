/*
 * Loads news pages for a category, keeps the merged list in newsItems and publishes it through
 * newsLiveData. Paging uses two "a-b" cursors taken from the times of the newest and oldest items.
 * fetchNewsByCategory steps one cursor with buildNewerCursor or buildOlderCursor, requests 20
 * items ascending or descending, and on success merges the page at the front or back before
 * resetting both cursors from the list ends. A fresh load resets both cursors to "0-0", which
 * selects the first-page path: that path trims the page to six items and scrolls the view to the
 * top.
 */
package unnamed

import android.os.Handler
import br.com.zbra.androidlinq.Linq
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.news.NewsByCategoryResponse
import com.solnonex.xts.data.models.news.NewsItem
import com.solnonex.xts.data.models.news.RequestNewsByCategory
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class NewsPresenter(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :

    BaseViewModel<NewsView?>(dataManager, schedulerProvider) {

    /**
     * When false, a first page of six or more items is cut to six.
     */
    var loadingMore = false


    var selectedNews: NewsItem? = null

    val newsList: ObservableList<NewsItem> = ObservableArrayList<NewsItem>()

    val newsLiveData = MutableLiveData<List<NewsItem>>()

    /**
     * Time of the oldest shown item, or "0-0" before anything is loaded.
     */
    var olderCursor = ""

    /**
     * Time of the newest shown item, or "0-0" before anything is loaded.
     */
    var newerCursor = ""


    var newsItems = ArrayList<NewsItem>()


    /**
     * Steps the older cursor back by one: "1700-3" becomes "1700-2" and "1700-0" becomes "1699-0".
     * An empty, "0-0" or dashless value gives "0-0". Both parts must parse as Long, or toLong
     * throws.
     */
    val buildOlderCursor: String

        get() = if (olderCursor.isNotEmpty() && olderCursor != "0-0") {

            if (olderCursor.contains("-")) {

                val cursor = olderCursor.split("-")

                (if (cursor[1].toLong() == 0L) cursor[0].toLong() - 1 else cursor[0].toLong()).toString() + "-" +

                        if (cursor[1].toLong() == 0L) 0 else cursor[1].toLong() - 1

            } else "0-0"

        } else {

            "0-0"

        }


    /**
     * Steps the newer cursor forward by adding one to the second part, so "1700-3" becomes
     * "1700-4" and "1700-0" becomes "1700-1". An empty, "0-0" or dashless value gives "0-0".
     */
    val buildNewerCursor: String

        get() = if (newerCursor.isNotEmpty() && newerCursor != "0-0") {

            if (newerCursor.contains("-")) {

                val cursor = newerCursor.split("-")

                cursor[0].toLong().toString() + "-" +

                        if (cursor[1].toLong() == 0L) 1 else 1 + cursor[1].toLong()

            } else "0-0"

        } else {

            "0-0"

        }



    /**
     * Replaces the observable list's contents in place, so observers see a clear followed by an
     * add.
     */
    fun replaceNewsList(items: List<NewsItem>) {

        newsList.clear()

        newsList.addAll(items)

    }


    fun fetchNewsByCategory(


        newsCategory: String,

        loadedMore: Boolean,

        fromIntermediate: Boolean,

        freshLoad: Boolean


    ) {


        var getNewsByCategoryData: Observable<BaseResponse<NewsByCategoryResponse>>? = null

        setLoading(loadedMore)


        // Reset before stepping. A fresh older request then sends "0-0", because buildOlderCursor
        // maps "0-0" to itself, and its response takes the first-page branch.
        if (freshLoad) {

            olderCursor = "0-0"

            newerCursor = "0-0"

        }


        if (fromIntermediate) {

            //Fetching newer items

            newerCursor = buildNewerCursor

            // Newer page: 20 items in ascending order from the stepped newer cursor.
            val requestNewsByCategory = RequestNewsByCategory(

                newsCategory,

                "20",

                newerCursor,

                "ASC"


            )


            getNewsByCategoryData = this.dataManager.getNewsByCategory(

                "marketdata",

                dataManager.getAccessToken(), requestNewsByCategory


            )


        } else {

            //Fetching older items

            olderCursor = buildOlderCursor

            // Older page: 20 items in descending order from the stepped older cursor.
            val requestNewsByCategory = RequestNewsByCategory(

                newsCategory,

                "20",

                olderCursor,

                "DESC"


            )


            getNewsByCategoryData = this.dataManager.getNewsByCategory(

                "marketdata",

                dataManager.getAccessToken(), requestNewsByCategory


            )


        }


        // The request runs on the io scheduler and results are handled on the ui scheduler;
        // compositeDisposable tracks the subscription.
        compositeDisposable.add(


            getNewsByCategoryData

                .subscribeOn(schedulerProvider.ioScheduler)

                .observeOn(schedulerProvider.uiScheduler).subscribe(


                    Consumer<BaseResponse<NewsByCategoryResponse>> { result ->

                        setLoading(false)

                        if (fromIntermediate) {

                            // If newerCursor is still "0-0", nothing is merged.
                            if (newerCursor.isNotEmpty() && newerCursor != "0-0") {

                                // Newer items go in front, then both cursors are re-read from the
                                // list ends: index 0 is the newest and the last index the oldest.
                                newsItems.addAll(
                                    0,
                                    result.result!!.streamValues
                                )

                                newsLiveData.setValue(newsItems)


                                olderCursor = newsItems[newsItems.size - 1].time


                                newerCursor = newsItems[0].time


                                data?.updateLoadingState(true)

                            }


                            data?.updateLoadingState(true)

                        } else {

                            // A non-zero older cursor means a list is already shown, so the page
                            // is appended.
                            if (olderCursor.isNotEmpty() && olderCursor != "0-0") {

                                newsItems.addAll(
                                    result.result!!.streamValues
                                )

                                newsLiveData.setValue(newsItems)


                                olderCursor = newsItems[newsItems.size - 1].time


                                newerCursor = newsItems[0].time


                                data?.updateLoadingState(true)

                            } else if (result.result != null && !result.result.streamValues.isEmpty()) {

                                // First-page path, taken while the older cursor is still "0-0".
                                var streamValues: List<NewsItem> =
                                    result.result.streamValues

                                if (!loadingMore && result.result.streamValues.size >= 6) {


                                    streamValues = Linq.stream(result.result.streamValues)

                                        .take(6)

                                        .toList()


                                }

                                newerCursor = streamValues[0].time


                                olderCursor = streamValues[streamValues.size - 1].time


                                // newsItems now refers to the same list that is published below,
                                // and later merges add to it.
                                newsItems = streamValues as ArrayList<NewsItem>


                                newsLiveData.setValue(streamValues)

                                scrollViewTo(0)

                            } else {

                                // An empty first page clears the shown list.
                                newsLiveData.setValue(ArrayList())

                            }


                        }


                    },

                    Consumer<Throwable> { error ->


                        setLoading(false)

                        // On failure the list is cleared before the error is reported.
                        newsLiveData.setValue(ArrayList())


                        val errorResponse: ErrorResponse? = ErrorParser(error)

                            .parseErrorResponse()

                        // A parsed error response shows its description and code; otherwise
                        // ErrorParser supplies a generic message.
                        if (errorResponse != null) {

                            data?.showError(errorResponse.description, errorResponse.code)

                            AppLogger.logWarning("Error" + errorResponse.description)
                        } else {

                            val message = ErrorParser(error)

                                .getErrorMessage()

                            data?.showMessage(message)

                        }


                    }


                )


        )


    }


    /**
     * Handler() binds to the calling thread's looper, which is the ui scheduler here. onNewsLoaded
     * runs 500 ms later if data is non-null.
     */
    private fun scrollViewTo(position: Int) {


        Handler()

            .postDelayed({ data?.onNewsLoaded(position) }, 500)


    }


}
