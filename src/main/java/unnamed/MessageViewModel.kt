/*
 * Loads exchange messages, sorts them newest first and publishes them through messagesLiveData,
 * then follows a live stream that prepends each non-blank broadcast to the same list.
 * postExchangeMessage must run first: only its successful, non-null result starts fetchMessages,
 * and messageList is the state both share. Failures from either call go to handleError, which
 * reports to the attached view if there is one.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import br.com.zbra.androidlinq.Linq
import com.solnonex.xts.data.models.BaseResponse
import com.solnonex.xts.data.models.message.ExchangeMessage
import com.solnonex.xts.data.models.message.ExchangeMessageResponse
import com.solnonex.xts.data.models.message.MessageList
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import androidx.lifecycle.MutableLiveData

class MessageViewModel(dataManager: MarketDataService, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MessageView2>(dataManager, schedulerProvider) {

    /**
     * Filled only by updateMessages and independent of messagesLiveData.
     */
    val messageLiveData: ObservableList<MessageList> = ObservableArrayList()

    val messagesLiveData: MutableLiveData<List<MessageList>> = MutableLiveData()

    /**
     * Kept newest first. Once non-empty it must be an ArrayList, because fetchMessages adds to it
     * in place; toMutableList yields one.
     */
    private var messageList: List<MessageList> = ArrayList()

    /** The live broadcast subscription; each load replaces it, so a broadcast is added once. */
    private var messageSubscription: Disposable? = null

    fun postExchangeMessage(updateLoader:Boolean, exchangeMessage: ExchangeMessage) {

        // updateLoader decides whether the spinner shows; both outcomes clear it.
        setLoading(updateLoader)

        compositeDisposable.add(
            dataManager.getExchangeMessages(
                dataManager.getAccessToken(),
                exchangeMessage
            ).subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<BaseResponse<ExchangeMessageResponse>> { exchMessage ->
                        setLoading(false)
                        try {
                            // A null result publishes nothing and starts no live stream.
                            if (exchMessage.result != null) {
                                // An empty result is stored as it is; the first live update then
                                // starts the list.
                                messageList = exchMessage.result.messageList

                                if (exchMessage.result.messageList.isNotEmpty()) {
                                    // Example: timestamps 10, 30, 20 come out as 30, 20, 10.
                                    val filteredList = Linq.stream(exchMessage.result.messageList)
                                    messageList = filteredList.sortedWith(MessageTimeComparator())
                                        .toMutableList()
                                }
                                messagesLiveData.setValue(messageList)
                                fetchMessages()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Consumer<Throwable> {
                        // On failure observers get an empty list, and the live stream is not
                        // started.
                        messageList = ArrayList()
                        messagesLiveData.setValue(messageList)
                        handleError(it)
                    }
                )
        )
    }

    fun fetchMessages() {

        messageSubscription?.dispose()
        compositeDisposable.add(
            dataManager.getMessageList()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe(
                    Consumer<MessageList> { messageUpdate ->
                        setLoading(false)
                        try {
                            // While the list is empty, a broadcast starts a new list; a blank one
                            // publishes an empty list again.
                            if (messageList.isEmpty()) {
                                messageList = if (messageUpdate.broadcastMessage.isBlank()) ArrayList() else arrayListOf(messageUpdate)
                                messagesLiveData.setValue(messageList)
                            } else {
                                // The cast holds because a non-empty list only comes from the
                                // sorted copy or from earlier prepends.
                                val list = messageList as ArrayList
                                if (!messageUpdate.broadcastMessage.isBlank()) {
                                    // Index 0 keeps the newest-first order. The same list instance
                                    // is mutated and published again, and a blank update on a
                                    // non-empty list is dropped.
                                    list.add(0, messageUpdate)
                                    messageList = list
                                    messagesLiveData.setValue(messageList)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        handleError(throwable)
                    }
                ).also { messageSubscription = it }

        )
    }

    fun handleError(throwable: Throwable) {
        setLoading(false)
        // A parsed error response is shown with its description and code; otherwise a plain
        // message from the same throwable is shown. With no view attached nothing is shown.
        val errorResponse = ErrorParser(throwable).getErrorResponse()
        if (errorResponse != null) {
            data?.showError(
                errorResponse.description,
                errorResponse.code
            )
        } else {
            val errorMessage = ErrorParser(throwable).getErrorMessage()
            data?.showMessage(errorMessage)
        }
    }

    fun updateMessages(message: List<MessageList>) {
        // Clearing then adding replaces the contents and raises change events for bound views.
        messageLiveData.clear()
        messageLiveData.addAll(message)
    }
}
