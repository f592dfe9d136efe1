package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.message.MessageList

/**
 * Wraps one MessageList for display by copying its fields into observable fields at construction,
 * so later changes to mList are not reflected.
 */
class ItemExchangeMessageViewModel(val mList: MessageList) {

    private val broadcastMessage = ObservableField<String>(mList.broadcastMessage)
    private val exchangeSegment = ObservableField<Int>(mList.exchangeSegment)
    private val exchangeTimeStamp = ObservableField<String>(mList.exchangeTimeStamp)

    private val applicationType = ObservableField<Int>(mList.applicationType)
    private val sequenceId = ObservableField<Double>(mList.sequenceId)
    private val messageCode = ObservableField<Int>(mList.messageCode)
    private val messageVersion = ObservableField<Int>(mList.messageVersion)
    private val tokenID = ObservableField<Long>(mList.tokenID)

    /**
     * Only the broadcast message, segment and timestamp have getters, and the other five fields
     * stay private with no accessor.
     */
    fun getBroadcastMessage(): ObservableField<String>? {
        return broadcastMessage
    }

    fun getExchangeSegment(): ObservableField<Int>? {
        return exchangeSegment
    }

    fun getExchangeTimeStamp(): ObservableField<String>? {
        return exchangeTimeStamp
    }
}
