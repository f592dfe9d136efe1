/*
 * Sorts messages newest first by comparing the second exchangeTimeStamp against the first; null
 * arguments throw.
 */
package unnamed

import com.solnonex.xts.data.models.message.MessageList

class MessageTimeComparator : Comparator<MessageList> {
    override fun compare(o1: MessageList?, o2: MessageList?): Int {
        return compareValues(o2!!.exchangeTimeStamp, o1!!.exchangeTimeStamp)
    }
}
