/*
 * Exposes each kind of live order-stream event as its own RxJava Observable, so a screen
 * subscribes only to the events it shows. subscribeOrders takes the user's query and hands back
 * the io.socket Socket, typed nullable so callers must cope with getting no socket;
 * startOrderStream and stopOrderStream take no query and return nothing.
 */
package unnamed

import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.balances.BalanceList
import com.solnonex.xts.data.models.message.MessageList
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.notification.AdminNotification
import com.solnonex.xts.data.models.order.PriceRange
import com.solnonex.xts.data.models.orderBook.GTTError
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.others.PayIn
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.position.TradeConversion
import com.solnonex.xts.data.models.tradeBook.TradeList
import io.reactivex.Observable
import io.socket.client.Socket

/**
 * The interactive stream (orders, trades, positions, alerts, news, admin messages): each server
 * event as an Observable. subscribeOrders opens the socket for a user; startOrderStream and
 * stopOrderStream follow the network coming back and going away.
 */
interface LiveOrderHelper {
    fun subscribeOrders(queryLiveData: QueryLiveData): Socket?
    fun startOrderStream()
    fun stopOrderStream()
    fun getOrders(): Observable<Order>
    fun getPendingOrders(): Observable<Order>
    fun getGttErrors(): Observable<GTTError>
    fun getPayIn(): Observable<PayIn>
    fun getTradeList(): Observable<TradeList>
    fun getPositionList(): Observable<PositionList>
    fun getBalanceList(): Observable<BalanceList>
    /**
     * The only stream whose items are lists: each emission carries a whole set of price ranges,
     * while every other stream emits one model at a time.
     */
    fun getPriceRangeList(): Observable<List<PriceRange>>
    fun getTradeConversion(): Observable<TradeConversion>
    fun getNewsList(): Observable<NewsListItem>
    fun getAlertNotifications(): Observable<AlertNotification>
    fun getAdminNotifications(): Observable<AdminNotification>
    fun getMessageList(): Observable<MessageList>
}
