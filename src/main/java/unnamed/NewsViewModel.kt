/*
 * Loads news through the MarketDataService and reports results to the navigator held in data. Each
 * request subscribes on the io scheduler, observes on the ui scheduler and is added to
 * compositeDisposable. Category results are posted to newsListLiveData, while newsList is a
 * separate observable list that only updateNewsList fills. showAllNews and selectedNews decide how
 * a category response is trimmed and which item is marked, and newsSource is sent with each
 * category request. Failures clear the loading flag and reach the navigator either as a parsed
 * ErrorResponse or as a plain message.
 */
package unnamed

import android.os.Handler
import br.com.zbra.androidlinq.Linq
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.ErrorResponse
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.news.NewsResponse
import com.solnonex.xts.data.models.news.RequestNewsByCategoryOld
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

class NewsViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) : BaseViewModel<NewsItemListener>(dataManager, schedulerProvider) {
    var showAllNews: Boolean = false
    var selectedNews: NewsListItem? = null
    val newsList: ObservableList<NewsListItem> = ObservableArrayList<NewsListItem>()
    val newsListLiveData: MutableLiveData<List<NewsListItem>> = MutableLiveData<List<NewsListItem>>()
    var newsSource: String = "Moneycontrol"

    fun loadSelectedNews() {
        compositeDisposable.add(
                dataManager
                        .getNewsList()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler).subscribe(object : Consumer<NewsListItem> {
            // Each emitted item is passed to the navigator, and null items or a missing navigator
            // are ignored; loading is cleared in every case.
            override fun accept(it: NewsListItem?) {
                setLoading(false)
                if (it != null) {
                    val navigator = data
                    if (navigator != null) {
                        navigator.onNewsItemSelected(it)
                    }
                }

            }
        }, object : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                setLoading(false)
                // A structured error goes to onSymbolPairSelected with its description and code
                // and is logged as a warning; otherwise the plain message goes to
                // onSymbolSelected.
                val errorResponse: ErrorResponse? = ErrorParser(error).parseErrorResponse()
                if (errorResponse != null) {
                    val navigator = data
                    if (navigator != null) {
                        navigator.onSymbolPairSelected(errorResponse.description, errorResponse.code)
                    }

                    AppLogger.logWarning("Error" + errorResponse.description)
                } else {
                    val message = ErrorParser(error).parseErrorMessage()
                    val navigator = data
                    if (navigator != null) {
                        navigator.onSymbolSelected(message)
                    }
                }

            }
        }))
    }

    fun updateNewsList(lists: List<NewsListItem>) {
        // Clearing first means the call replaces the contents instead of appending to them.
        this.newsList.clear()
        this.newsList.addAll(lists)
    }

    fun getNewsByCategory(newsCategory: String, showLoading: Boolean) {
        if (showLoading) {
            setLoading(true)
        }

        // The third argument is a fixed string sent with every request.
        val newsRequest = RequestNewsByCategoryOld(this.newsSource, newsCategory, "MobileAndroid")
        compositeDisposable.add(
                dataManager
                        .getNews(newsRequest)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler).subscribe(object : Consumer<BaseResponse<NewsResponse>> {
            override fun accept(it: BaseResponse<NewsResponse>) {
                this@NewsViewModel.setLoading(false)
                var selectedIndex = 0
                // A null result or an empty list posts an empty list and skips scrolling.
                if (it.result != null && !it.result.newsList.isEmpty()) {
                    val stream = Linq.stream(it.result.newsList)
                    // PublishDateComparator puts the newest items first.
                    var newsItems: List<NewsListItem> = stream.sortedWith(PublishDateComparator())
                    // Limited mode keeps only the three newest items and skips selection marking,
                    // so the scroll goes to 0. With fewer than three items, for example two, the
                    // else branch runs and the selection is still matched.
                    if (!this@NewsViewModel.showAllNews && newsItems.size >= 3) {
                        newsItems = Linq.stream(newsItems).take(3).toList()
                    } else {
                        val size = newsItems.size
                        var index = 0

                        while (index < size) {
                            // An item matches selectedNews only when both title and newsCategory
                            // are equal; the first match is marked, its index is kept, and the
                            // loop stops.
                            if (this@NewsViewModel.selectedNews?.title == newsItems[index].title) {
                                val selected = this@NewsViewModel.selectedNews
                                if (selected != null && selected.newsCategory == newsItems[index].newsCategory) {
                                    newsItems[index].isSelected = true
                                    selectedIndex = index
                                    break
                                }
                            }

                            ++index
                        }
                    }

                    // setValue, unlike postValue, may only be called on the main thread, and this
                    // depends on uiScheduler delivering there.
                    this@NewsViewModel.newsListLiveData.setValue(newsItems)
                    // Scrolls to the marked item, or to 0 when no item was marked.
                    this@NewsViewModel.scrollToPosition(selectedIndex)
                } else {
                    this@NewsViewModel.newsListLiveData.setValue(ArrayList<NewsListItem>())
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                this@NewsViewModel.setLoading(false)
                // The list is emptied before the error is routed, so observers see no items after
                // a failure.
                this@NewsViewModel.newsListLiveData.setValue(ArrayList<NewsListItem>())
                // Uses the same error routing as loadSelectedNews.
                val errorResponse: ErrorResponse? = ErrorParser(error).parseErrorResponse()
                if (errorResponse != null) {
                    val navigator = data
                    if (navigator != null) {
                        navigator.onSymbolPairSelected(errorResponse.description, errorResponse.code)
                    }

                    AppLogger.logWarning("Error" + errorResponse.description)
                } else {
                    val message = ErrorParser(error).parseErrorMessage()
                    val navigator = data
                    if (navigator != null) {
                        navigator.onSymbolSelected(message)
                    }
                }

            }
        }))
    }

    private fun scrollToPosition(index: Int) {
        // Handler() binds to the Looper of the calling thread, which is the thread that delivered
        // the response; the navigator is told 500 ms after the list was posted.
        Handler().postDelayed(Runnable {
            // data is read when the runnable fires, so a navigator that was detached in the
            // meantime receives nothing.
            val navigator = data
            if (navigator != null) {
                navigator.onPositionSelected(index)
            }
        }, 500L)
    }
}
