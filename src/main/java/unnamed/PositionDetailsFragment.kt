/*
 * Shows one instrument's positions by narrowing PositionPresenter's full list. onViewCreated asks
 * for positions, live quotes and position events. Each list that arrives is filtered through
 * matches into a new data provider and adapter. Quotes update the adapter in place, while a
 * position event or a successful square-off fetches the list again, which repeats the filtering.
 * The row callbacks either open a figures dialog with a square-off, or open the order form with
 * the side, product, ids and last price.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.ssbpl.xts.R
import javax.inject.Inject
import kotlin.math.abs

/**
 * Position details: the positions of one instrument (the "detailsModel" position, or the
 * "exchangeInstrumentID"/"exchangeSegment" pair), day-wise when "DayWise" is set, else net-wise,
 * from PositionPresenter with live prices; each row opens its figures, adds more, exits or squares off.
 */
class PositionDetailsFragment : BaseFragment<FragmentChildPositionBinding, PositionPresenter>(), PositionView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var positionPresenter: PositionPresenter
    private var adapter: ChildPositionAdapter? = null
    private var itemManager: RecyclerViewExpandableItemManager? = null

    override fun getLayoutId(): Int = R.layout.fragment_child_position

    override fun getBindingVariable(): Int = 28

    override fun createViewModel(): PositionPresenter {
        positionPresenter = ViewModelProviders.of(this, mViewModelFactory).get(PositionPresenter::class.java)
        return positionPresenter
    }

    /**
     * Read from the arguments on each use. The same flag picks the list that is fetched and
     * whether a square-off is Day or Net.
     */
    private val dayOrNet: String
        get() = if (arguments?.getBoolean("DayWise") == true) "DayWise" else "NetWise"

    /** The instrument's segment and id, from the position passed or from the ids. */
    private fun matches(group: GroupData): Boolean {
        // A passed position wins, and rows then match on exchange and instrument id; otherwise the
        // row's quote is compared with the segment and id arguments.
        val details = arguments?.getParcelable<PositionList>("detailsModel")
        val position = group.data as PositionList
        return if (details != null) position.exchange == details.exchange && position.instrumentID == details.instrumentID
        else group.marketData?.exchangeSegment == arguments?.getInt("exchangeSegment") &&
                group.marketData?.exchangeInstrumentID == arguments?.getLong("exchangeInstrumentID")
    }

    /**
     * Three requests whose answers arrive through the PositionView callbacks; nothing is drawn
     * until onDataProviderReady.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionPresenter.attachView(this)
        view.findViewById<RecyclerView>(R.id.recycler_view_position).layoutManager = LinearLayoutManager(requireContext())
        positionPresenter.fetchDayAndNetPositions(true, dayOrNet)
        positionPresenter.fetchMarketData()
        positionPresenter.fetchPositionDetails()
    }

    /**
     * Keeps only the matching groups, with their quotes and instrument keys in the same order, and
     * rebuilds a provider from them. When nothing matches, the empty view is shown instead.
     */
    override fun onDataProviderReady(provider: ChildPositionExpandableDataProvider) {
        val positions = ArrayList<PositionList>()
        val quotes = ArrayList<MarketData>()
        val instruments = ArrayList<Instrument>()
        for (i in 0 until provider.groupCount) {
            val group = provider.getGroupItem(i)
            if (matches(group)) {
                positions.add(group.data as PositionList)
                quotes.add(group.marketData!!)
                instruments.add(Instrument(group.marketData!!.exchangeSegment, group.marketData!!.exchangeInstrumentID.toString()))
            }
        }
        if (positions.isEmpty()) return onEmptyPositions()
        // Stored on the presenter before the adapter is built from that presenter.
        positionPresenter.dataProvider = ChildPositionExpandableDataProvider(
            PositionDetailsModel(MarketDataQuotesResponse(1502, instruments, quotes), DayAndNetPositionResponse(positions)))
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_position)
        recyclerView.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noPositionDataFound).visibility = View.GONE
        // Every reload comes through here, so the previous manager is released before a new one
        // wraps a fresh adapter.
        itemManager?.release()
        itemManager = RecyclerViewExpandableItemManager(null).also {
            adapter = ChildPositionAdapter(positionPresenter, requireContext())
            recyclerView.adapter = it.createWrappedAdapter(adapter!!)
            it.attachRecyclerView(recyclerView)
        }
    }

    /**
     * Updates the shown rows in place, without a reload.
     */
    override fun onMarketData(marketData: MarketData) {
        adapter?.onMarketDataUpdated(marketData)
    }

    // A position event reloads the list, whose figures the server recomputes.
    override fun onPositionDetails(positionList: PositionList) = positionPresenter.fetchDayAndNetPositions(false, dayOrNet)

    override fun onEmptyPositions() {
        view?.findViewById<View>(R.id.recycler_view_position)?.visibility = View.GONE
        view?.findViewById<View>(R.id.noPositionDataFound)?.visibility = View.VISIBLE
    }

    private fun message(text: String) {
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutPosition)?.let {
            SnackbarHelper.showSnackbar(requireContext(), it, text)
        }
    }

    override fun onErrorWithCode(message: String, code: String) = message(message)

    override fun onError(message: String) = message(message)

    override fun onConvertSuccess() = message(getString(R.string.position_conversion_request_sent))

    override fun onConvertFailed() = message(getString(R.string.position_conversion_request_not_sent))

    /**
     * The list is fetched again after the request is sent, so the rows show the server's new
     * figures.
     */
    override fun onSquareOffSuccess() {
        message(getString(R.string.Square_off_request_send_successfully))
        positionPresenter.fetchDayAndNetPositions(false, dayOrNet)
    }

    override fun onSquareOffFailed() = message(getString(R.string.square_off_request_not_send))

    /** The position's figures, with its square-off (whole net quantity). */
    override fun onGroupItemExpanded(group: GroupData) {
        val dialog = PositionDetailsDialog().createDialog(requireContext(), R.layout.bottom_dialog_position, group)
        dialog.findViewById<View>(R.id.iconClose)?.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnSquareOff)?.setOnClickListener {
            val position = group.data as PositionList
            dialog.dismiss()
            // Squares off the whole net quantity as a positive number, so -75 becomes 75.
            positionPresenter.squareOffPosition(false, position.exchange, position.instrumentID.toLong(), position.productType,
                "ExactQty", abs(position.quantity!!.toDouble()), if (dayOrNet == "DayWise") "Day" else "Net",
                position.statisticsLevel, position.isInterOpPosition)
        }
        dialog.show()
    }

    // The row's actions (RowChildSubPositionBinding2): details and chart show the figures, buy and sell open the order form.
    override fun onGroupItemMoved(group: GroupData) = openOrder(group, "BUY")

    /**
     * Added and removed both open the same figures dialog as an expanded row.
     */
    override fun onGroupItemAdded(group: GroupData) = onGroupItemExpanded(group)

    override fun onGroupItemRemoved(group: GroupData) = onGroupItemExpanded(group)

    override fun onGroupItemUpdated(group: GroupData) = openOrder(group, "SELL")

    /**
     * No instrument parcel is passed, so the order form fetches the details itself. The last
     * traded price becomes the entry price, such as 1523.4 prefilling the price field of a priced
     * order type.
     */
    private fun openOrder(group: GroupData, side: String) {
        val position = group.data as PositionList
        val fragment = PlaceOrderFragment()
        fragment.arguments = Bundle().apply {
            putString("OrderType", side)
            putString("ProductType", position.productType)
            putInt("exchangeSegment", group.marketData!!.exchangeSegment)
            putLong("exchangeInstrumentID", group.marketData!!.exchangeInstrumentID)
            putString("entryPrice", group.marketData!!.touchline.lastTradedPrice.toString())
        }
        // Back returns here, through the entry named after this class.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment)
            ?.addToBackStack(PositionDetailsFragment::class.java.name)?.commit()
    }
}
