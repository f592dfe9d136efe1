/*
 * Renders a mixed notification feed as a RecyclerView list, backed by the OrderAlert list mItem
 * that the adapter holds and changes in place. getItemViewType turns each record's
 * notificationType string into an integer, and onCreateViewHolder inflates the matching binding
 * and inner holder for it. onBindViewHolder hands the position to the holder's bind, which reads
 * mItem directly. Most holders parse the record's metadata JSON with Gson into a trade, order,
 * alert, news or tip model, fill text views from it, and catch and print any failure, so a bad
 * record leaves a partly filled row. Trade, order and news rows open a detail fragment in the host
 * MainActivity when tapped.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.alert.AlertNotification
import com.solnonex.xts.data.models.news.NewsListItem
import com.solnonex.xts.data.models.notification.NotificationItem
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.tradeBook.TradeList
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.news.rssNews.RssNewsFragment
import androidx.core.content.ContextCompat

/**
 * The context must be a MainActivity, because the trade, order and news click handlers cast it to
 * one. mItem is held by reference, so addItems and clearItems change the caller's list as well.
 */
class NotificationAdapter(private val mItem: ArrayList<OrderAlert>, private val context: Context, val notificationViewModel: NotificationPresenter2) : RecyclerView.Adapter<BaseViewHolder>() {
    // View type 0 is the empty view, 1 the news item for any unmatched type
    override fun getItemViewType(position: Int): Int {
        return when {
            // This case is checked first, so with no data the single row that getItemCount reports
            // (position 0) gets type 0 before any mItem index is read.
            mItem.isEmpty() -> {
                0
            }
            // Each match ignores case, so "trade" and "TRADE" both give 2. The pairs are: Trade 2,
            // TradeConversion 6, Order 3, Tip Notification 5, General Notification 4, Alert 7,
            // Admin Notification 8.
            mItem[position].notificationType.equals("Trade", true) -> {
                2
            }
            mItem[position].notificationType.equals("TradeConversion", true) -> {
                6
            }
            mItem[position].notificationType.equals("Order", true) -> {
                3
            }
            mItem[position].notificationType.equals("Tip Notification", true) -> {
                5
            }
            mItem[position].notificationType.equals("General Notification", true) -> {
                4
            }
            mItem[position].notificationType.equals("Alert", true) -> {
                7
            }
            mItem[position].notificationType.equals("Admin Notification", true) -> {
                8
            }
            else -> 1
        }
    }

    /**
     * Shows the empty-list layout; it has no data to bind and only flushes pending bindings.
     */
    inner class EmptyViewHolder(mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding

        override fun bind(position: Int) {
            binding.executePendingBindings()
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Appends to the shared list and then rebinds every row. After this call the item count leaves
     * the one-row empty state and becomes the real list size.
     */
    fun addItems(item: List<OrderAlert>) {
        mItem.addAll(item)
        notifyDataSetChanged()

    }

    /**
     * Empties the backing list without any notify call, so the RecyclerView sees the change only
     * at the next notify, such as the one addItems makes. A clear followed by an add therefore
     * refreshes the list once.
     */
    fun clearItems() {
        mItem.clear()

    }


    /**
     * The row for general notifications. It shows textMessage as the title and the raw metadata
     * string as the description, with dateTime split by DateUtils2 into time and date fields.
     */
    inner class GeneralViewHolder(mBinding: ItemNotificationGeneralBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding

        override fun bind(position: Int) {
            // Any failure while formatting or binding is printed, and the row keeps whatever was
            // set before the failure.
            try {
                binding.txtTime.text = DateUtils2.monthNameDateToTime(mItem[position].dateTime)
                binding.txtDate.text = DateUtils2.monthNameDateToDayMonthYear(mItem[position].dateTime)
                binding.title.text = mItem[position].textMessage
                binding.description.text = mItem[position].metadata
                binding.executePendingBindings()
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

    }

    /**
     * The row for price alerts. metadata is parsed as AlertNotification, and the title joins
     * displayName and exchangeSegment with a single space.
     */
    inner class AlertViewHolder(mBinding: ItemNotificationAlertBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val item = mItem[position]
                // Gson returns null for null metadata, so the property reads below would throw and
                // end in the catch.
                val alertNotification = Gson().fromJson(item.metadata, AlertNotification::class.java)
                binding.txtTime.text = DateUtils2.monthNameDateToTime(item.dateTime)
                binding.txtDate.text = DateUtils2.monthNameDateToDayMonthYear(item.dateTime)
                binding.title.text = alertNotification.displayName + " " + alertNotification.exchangeSegment
                binding.description.text = "Alert Price : " + alertNotification.alertPrice
                // The remark line is shown only when remarks holds non-whitespace text. Both
                // branches set the visibility because recycled holders may carry the state of an
                // earlier row.
                if (!alertNotification.remarks.isBlank()) {
                    binding.remark.text = alertNotification.remarks
                    binding.remark.visibility = View.VISIBLE
                } else
                    binding.remark.visibility = View.GONE
                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Serves both TradeConversion (type 6) and Admin Notification (type 8) rows. metadata is
     * parsed as a TradeList and wrapped, together with the record, in a TradeItemViewModel that
     * the layout reads through data binding.
     */
    inner class TradeConversionViewHolder(mBinding: ItemNotificationTradeConversionBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding
        private var viewModel: TradeItemViewModel? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val item = mItem[position]
                // The !! turns a null parse into an exception, so the row is handled by the catch
                // below instead of binding a null model.
                val tradeList: TradeList = Gson().fromJson(item.metadata, TradeList::class.java)!!
                viewModel = TradeItemViewModel(item, tradeList)
                binding.txtTime.text = DateUtils2.monthNameDateToTime(item.dateTime)
                binding.txtDate.text = DateUtils2.monthNameDateToDayMonthYear(item.dateTime)
                binding.textDescription.text = item.textMessage
                binding.viewModel = viewModel
                binding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The row for executed trades. metadata is parsed as TradeList, its fields fill the labels,
     * and the trade ID is used for the detail screen.
     */
    inner class TradeViewHolder(mBinding: ItemNotificationTradeBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding
        private var viewModel: TradeItemViewModel? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val item = mItem[position]
                val tradeList: TradeList = Gson().fromJson(item.metadata, TradeList::class.java)!!
                val TradeBookID = tradeList.tradeID
                viewModel = TradeItemViewModel(item, tradeList)
                binding.txtTradeId.text = "Traded Id: "
                binding.textDescription.text = TradeBookID
                // Time and date share one field, for example "time | date", each part coming from
                // DateUtils2.
                binding.txtTime.text = DateUtils2.monthNameDateToTime(item.dateTime) + " | " + DateUtils2.monthNameDateToDayMonthYear(item.dateTime)
                binding.txtAction.text = tradeList.action
                binding.txtOrderStatus.text = tradeList.status
                binding.txtExchange.text = tradeList.exchange
                binding.txtOrderType.text = tradeList.orderType
                binding.txtProductType.text = tradeList.productType
                binding.txtPrice.text = tradeList.executionPrice
                // Only the first character of action picks the colours. "BUY" gives "B", which
                // selects the buy colour and green ring; any other value, such as "SELL", selects
                // the sell colour and red ring. An empty action makes substring throw, which the
                // catch handles.
                val action = tradeList.action.substring(0, 1)
                if (action == "B") {
                    binding.txtAction.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.buyTextColor))
                    binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                } else {
                    binding.txtAction.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.sellTextColor))
                    binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
                }
                // A new rounded badge is built on each bind, with corner radius 5 and the
                // completedOrderBg theme colour. Trade rows use the completed-order colours
                // whatever status text they show.
                val border = GradientDrawable()
                border.cornerRadius = 5f
                border.setSize(-2, -2)
                border.setColor(ThemeUtils.getColorFromAttr(context, R.attr.completedOrderBg))
                binding.txtOrderStatus.background = border
                binding.txtOrderStatus.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.completedOrderTextColor))
                binding.txtSymbolName.text = tradeList.tradingSymbol + " " + tradeList.symbol
                binding.txtTotalOrder.text = tradeList.quantity
                binding.txtCompletedOrder.text = tradeList.filledQuantity
                binding.viewModel = viewModel
                binding.executePendingBindings()

                // The listener is set again on each bind, so a recycled view always opens the
                // trade of its current row. On tap it hides toolbarBasic and icon_filter in the
                // activity, then puts an OrderStatusFragment in the container with TradeBook 1 and
                // this TradeID. The back stack entry lets Back return to the list.
                binding.tradeLayout.setOnClickListener {
                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                    (context as Activity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
                    val bundle = Bundle()
                    bundle.putInt("TradeBook", 1)
                    bundle.putString("TradeID", tradeList.tradeID)
                    val orderStatusFragment: Fragment = OrderStatusFragment()
                    orderStatusFragment.arguments = bundle
                    val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                    ft.replace(R.id.container, orderStatusFragment)
                    ft.addToBackStack(null)
                    ft.commit()
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The row for orders. It works like the trade row but is driven by an Order parsed from
     * metadata and wrapped in OrderFieldObservables.
     */
    inner class OrderViewHolder(mBinding: ItemNotificationOrderBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding
        private var viewModel: OrderFieldObservables? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val item = mItem[position]
                val order = Gson().fromJson(item.metadata, Order::class.java)!!
                viewModel = OrderFieldObservables(item, order)
                binding.txtTradeId.text = "Ordered Id: "
                binding.textDescription.text = order.orderID
                binding.txtTime.text = DateUtils2.monthNameDateToTime(item.dateTime) + " | " + DateUtils2.monthNameDateToDayMonthYear(item.dateTime)
                binding.txtAction.text = order.action
                binding.txtOrderStatus.text = order.status
                binding.txtExchange.text = order.exchange
                binding.txtOrderType.text = order.orderType
                binding.txtProductType.text = order.productType
                // A limit price of "NaN", in any case, is shown as "0.0"; any other value is shown
                // as it is.
                if (order.limitPrice.equals("NaN", true)) {
                    binding.txtPrice.text = "0.0"
                } else {
                    binding.txtPrice.text = order.limitPrice
                }
                // Same buy/sell rule as the trade row: only a leading "B" selects the buy styling.
                val action = order.action.substring(0, 1)
                if (action == "B") {
                    binding.txtAction.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.buyTextColor))
                    binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
                } else {
                    binding.txtAction.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.sellTextColor))
                    binding.txtAction.background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
                }
                // The status badge of every order row uses the rejectedOrderBg and
                // rejectedOrderTextColor theme colours, whatever the status.
                val border = GradientDrawable()
                border.cornerRadius = 5f
                border.setSize(-2, -2)
                border.setColor(ThemeUtils.getColorFromAttr(context, R.attr.rejectedOrderBg))
                binding.txtOrderStatus.background = border
                binding.txtOrderStatus.setTextColor(ThemeUtils.getColorFromAttr(context, R.attr.rejectedOrderTextColor))
                binding.txtSymbolName.text = order.tradingSymbol + " " + order.symbol
                binding.txtTotalOrder.text = order.quantity
                binding.txtCompletedOrder.text = order.filledQuantity
                binding.viewModel = viewModel
                binding.executePendingBindings()

                // A tap opens OrderStatusFragment with ORDERID set to this order and OrderBook set
                // to "ALL". It is added to the back stack after the activity's toolbar and filter
                // icon are hidden.
                binding.orderLayout.setOnClickListener {
                    (context as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
                    (context as Activity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
                    val bundle = Bundle()
                    bundle.putString("ORDERID", order.orderID)
                    bundle.putString("OrderBook", "ALL")
                    val orderStatusFragment: Fragment = OrderStatusFragment()
                    orderStatusFragment.arguments = bundle
                    val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                    ft.replace(R.id.container, orderStatusFragment)
                    ft.addToBackStack(null)
                    ft.commit()
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The row for trade tips, with a buy or a sell button that passes the tip on to
     * notificationViewModel.
     */
    inner class TipViewHolder(mBinding: ItemNotificationTipBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding


        override fun bind(position: Int) {
            try {
                binding.txtTime.text = DateUtils2.monthNameDateToTime(mItem[position].dateTime)
                binding.txtDate.text = DateUtils2.monthNameDateToDayMonthYear(mItem[position].dateTime)
                binding.title.text = mItem[position].textMessage

                var notificationItem: NotificationItem
                // If metadata is not valid JSON for NotificationItem, the item is rebuilt from the
                // record's own fields instead. The tip still binds, with textMessage as its
                // message.
                try {
                    notificationItem = Gson().fromJson(mItem[position].metadata, NotificationItem::class.java)
                } catch (e: Exception) {
                    notificationItem = NotificationItem(mItem[position].textMessage, mItem[position].dateTime, mItem[position].metadata, mItem[position].action, mItem[position].exchangeSegment, mItem[position].exchangeInstrumentId, mItem[position].notificationType, mItem[position].entryPrice, mItem[position].selectedProduct, mItem[position].profitTarget, mItem[position].selectedOrder, mItem[position].stopLoss)
                }

                binding.description.text = notificationItem.message
                // The match is exact and case-sensitive: only "BUY" shows the buy button. Any
                // other action, including "buy", shows only the sell button.
                if (notificationItem.action == "BUY") {
                    binding.buyBtn.visibility = View.VISIBLE
                    binding.sellBtn.visibility = View.GONE
                } else {
                    binding.buyBtn.visibility = View.GONE
                    binding.sellBtn.visibility = View.VISIBLE
                }

                // Both buttons send the same item to showNotification, so the trade direction
                // comes from the item and not from the button pressed.
                binding.buyBtn.setOnClickListener {
                    notificationViewModel.showNotification(notificationItem)
                }

                binding.sellBtn.setOnClickListener {
                    notificationViewModel.showNotification(notificationItem)
                }
                binding.executePendingBindings()
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

    }

    /**
     * The row for news and for any notification type that is not matched. metadata is parsed as
     * NewsListItem and shown through NewsItemViewModel.
     */
    inner class NewsViewHolder(mBinding: ItemNotificationNewsBinding) : BaseViewHolder(mBinding.root) {
        private val binding = mBinding
        private var viewModel: NewsItemViewModel? = null

        override fun bind(position: Int) {
            try {
                val item = mItem[position]
                val newsItem: NewsListItem? = Gson().fromJson(item.metadata, NewsListItem::class.java)
                if (newsItem != null) {
                    // For a TradeConversion record, the news description is replaced by the
                    // record's textMessage. Otherwise a literal "NULL" description, in any case,
                    // is blanked before the view model is built.
                    if (item.notificationType == "TradeConversion") {
                        newsItem.description = item.textMessage
                        viewModel = NewsItemViewModel(newsItem)
                    } else {
                        if (newsItem.description.equals("NULL", true)) {
                            newsItem.description = ""
                            viewModel = NewsItemViewModel(newsItem)
                        } else
                            viewModel = NewsItemViewModel(newsItem)
                    }
                    binding.txtTime.text = DateUtils2.monthNameDateToTime(item.dateTime)
                    binding.txtDate.text = DateUtils2.monthNameDateToDayMonthYear(item.dateTime)
                    // The image is loaded only when imageLink is not the string "null". The
                    // category value from SessionConfig is passed to AvatarLoader along with the
                    // link and the target view.
                    if (newsItem.imageLink != "null") {
                        val newRes = SessionConfig.getNewsCategory("${newsItem.newsCategory}").toString()
                        AvatarLoader().loadImageOrText(context, newsItem.imageLink, binding.imageView, newRes)
                    }
                    binding.viewModel = viewModel
                    binding.executePendingBindings()

                    // A tap hides the toolbar view with id toolbar (not toolbarBasic) and
                    // icon_filter. It then opens RssNewsFragment with the parsed item as the
                    // "News" parcelable and the flags isScroll and isToolBarChange set to true,
                    // and adds it to the back stack.
                    binding.newsLayout.setOnClickListener {
                        (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                        (context as Activity).findViewById<IconTextView>(R.id.icon_filter).visibility = View.GONE
                        val bundle = Bundle()
                        bundle.putBoolean("isScroll", true)
                        bundle.putBoolean("isToolBarChange", true)
                        bundle.putParcelable("News", newsItem)
                        val fTransaction: Fragment = RssNewsFragment()
                        fTransaction.arguments = bundle
                        val ft = (context as MainActivity).supportFragmentManager.beginTransaction()
                        ft.replace(R.id.container, fTransaction)
                        ft.addToBackStack(null)
                        ft.commit()
                    }
                } else {
                    // A null parse is turned into an exception so that it takes the same catch
                    // path and leaves the row unbound.
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * An empty list still reports one row, the empty view of type 0. For example, 0 items gives 1
     * row and 3 items give 3 rows.
     */
    override fun getItemCount(): Int {
        return if (mItem.size > 0)
            mItem.size
        else
            1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Holders are created only when the icon font loads. A null font makes every call throw
        // NullPointerException.
        val iconFont = FontLoader.loadFont(FontLoader.fontPath, context)
        return if (iconFont != null) {
            when (viewType) {
                1 -> {
                    val binding = ItemNotificationNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    NewsViewHolder(binding)
                }
                0 -> {
                    val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    EmptyViewHolder(binding)
                }
                2 -> {
                    val binding = ItemNotificationTradeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TradeViewHolder(binding)
                }
                3 -> {
                    val binding = ItemNotificationOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    OrderViewHolder(binding)
                }
                5 -> {
                    val binding = ItemNotificationTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TipViewHolder(binding)
                }
                4 -> {
                    val binding = ItemNotificationGeneralBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    GeneralViewHolder(binding)
                }
                6 -> {
                    val binding = ItemNotificationTradeConversionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TradeConversionViewHolder(binding)
                }
                7 -> {
                    val binding = ItemNotificationAlertBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    AlertViewHolder(binding)
                }
                // Admin Notification records reuse the trade-conversion layout and holder.
                8 -> {
                    val binding = ItemNotificationTradeConversionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    TradeConversionViewHolder(binding)
                } else -> {
                    val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    EmptyViewHolder(binding)
                }
            }
        } else {
            throw NullPointerException()
        }
    }

    companion object

}
