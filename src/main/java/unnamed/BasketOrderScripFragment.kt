/*
 * Shows and edits one basket's scrips and executes them. basketData is the screen's working list.
 * It starts from the arguments, is replaced by the server's copy in showBasketList, and loses an
 * entry in updateBasket. Each time showScrips redraws, the list is handed to the presenter and the
 * adapter. Adding and modifying open other screens on the back stack, and those screens save the
 * basket themselves. Executing sends one BasketOrder per scrip, and showBasketOrders lists each
 * result below the scrips.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.basket.BasketListItem
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.BasketOrder
import com.solnonex.xts.data.models.order.BasketOrderResponse
import com.solnonex.xts.data.models.order.BrokerageDeatils
import com.solnonex.xts.data.models.order.Orders
import com.solnonex.xts.data.models.order.PortfolioDataReqMargin
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import javax.inject.Inject

/**
 * One basket's scrips, opened from the basket list ("BASKET_NAME", "BASKET_DATE", "BASKET_DATA"): add a scrip
 * (scrip search in basket mode, then BasketOrderFragment), modify or remove one (BasketOrderAdapter2's sheet),
 * see the margin the basket needs, and execute it (POST order/basket), after which each order's result is listed.
 */
class BasketOrderScripFragment : BaseFragment<FragmentBasketOrderScripListBinding, BasketPresenter>(), BasketView {

    /**
     * createViewModel reads this factory, so injection has to come first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var basketPresenter: BasketPresenter

    private var basketName = ""
    /**
     * Shared by reference with the presenter's basketDataList and the scrip adapter until the next
     * showScrips replaces them.
     */
    private var basketData = ArrayList<BasketData>()

    override fun getLayoutId(): Int = R.layout.fragment_basket_order_scrip_list

    override fun getBindingVariable(): Int = 84

    override fun createViewModel(): BasketPresenter {
        basketPresenter = ViewModelProviders.of(this, viewModelFactory).get(BasketPresenter::class.java)
        return basketPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        basketPresenter.attachView(this)
        val args = arguments ?: Bundle()
        basketName = args.getString("BASKET_NAME") ?: ""
        basketData = args.getParcelableArrayList("BASKET_DATA") ?: ArrayList()
        val binding = getBinding()
        ToolbarTitleHelper.setToolbarTitle(basketName, activity)
        binding.txtBasketName.text = basketName
        binding.txtCreatedOn.text = args.getString("BASKET_DATE") ?: ""
        binding.recyclerViewBasketScrip.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewBasketStatus.layoutManager = LinearLayoutManager(context)
        binding.btnAddScrip.setOnClickListener { openScripSearch() }
        binding.btnExecuteBasket.setOnClickListener { executeBasket() }
        // The passed scrips are shown at once; fetchBaskets then replaces them through
        // showBasketList.
        showScrips()
        // The basket may have changed while a scrip was being added: read it again.
        basketPresenter.fetchBaskets()
    }

    /**
     * Redrawn from scratch each time. An empty basket shows the no-scrip text, disables execute
     * and requests no margin.
     */
    private fun showScrips() {
        val binding = getBinding()
        basketPresenter.basketDataList = basketData
        binding.recyclerViewBasketScrip.adapter = BasketOrderAdapter2(context, basketData, basketPresenter)
        binding.noScripFound.visibility = if (basketData.isEmpty()) View.VISIBLE else View.GONE
        binding.btnExecuteBasket.isEnabled = basketData.isNotEmpty()
        if (basketData.isNotEmpty()) {
            // One margin entry per scrip, carrying its side, product, order type, quantity, limit
            // price and trigger price.
            basketPresenter.fetchRequiredMargin(ArrayList(basketData.map {
                PortfolioDataReqMargin(it.ExchangeSegment, it.ExchangeInstrumentID, it.selectedproductType, it.selectedOrderType,
                    it.SelectedBuySell, it.quantity, it.limitPrice, it.triggerPrice)
            }))
        }
    }

    /** Scrip search in basket mode (45): the picked scrip opens BasketOrderFragment for this basket. */
    private fun openScripSearch() {
        val bundle = Bundle()
        bundle.putInt("navigationScreenName", 45)
        bundle.putString("BASKET_NAME", basketName)
        bundle.putParcelableArrayList("BASKET_DATA", basketData)
        // The search screen is created by class name through the fragment factory, then pushed
        // like any other screen.
        openScreen(parentFragmentManager.fragmentFactory.instantiate(requireActivity().classLoader, "unnamed.AddScriptContractFragment"), bundle)
    }

    /**
     * Replacing the container and adding to the back stack lets the back button, and
     * BasketOrderFragment's pops, return here. The context must be a MainActivity.
     */
    private fun openScreen(fragment: Fragment, bundle: Bundle) {
        fragment.arguments = bundle
        (context as MainActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Each scrip becomes one order. A scrip saved without a segment name gets it from the session,
     * or "" if the session does not know it. The execute button is disabled for an empty basket,
     * so a click never sends an empty list.
     */
    private fun executeBasket() {
        val dataManager = basketPresenter.dataManager
        basketPresenter.placeBasketOrder(null, Orders(basketData.map {
            BasketOrder(dataManager.getAccountId(), dataManager.getUserId(), it.SelectedBuySell,
                it.ExchangeSegmentString.ifEmpty { SessionConfig.getExchangeSegmentSafe(it.ExchangeSegment.toString()) ?: "" },
                it.disclosedQuantity.toString(), it.expiryDate, it.limitPrice.toString(), it.selectedOrderType,
                it.selectedproductType, it.quantity.toString(), it.ExchangeInstrumentID.toString(), it.DisplayName,
                dataManager.getTranPassword(), false, dataManager.getMemberId(), dataManager.getParticipationCode(),
                "MobileAndroid", it.triggerPrice.toString(), "NORMAL", "")
        }))
    }

    /** Modify: the scrip's order opens in BasketOrderFragment, which replaces it in the basket. */
    override fun showBasket(basketData: BasketData) {
        val bundle = Bundle()
        bundle.putInt("exchangeSegment", basketData.ExchangeSegment)
        bundle.putLong("exchangeInstrumentID", basketData.ExchangeInstrumentID)
        bundle.putString("OrderType", basketData.SelectedBuySell)
        bundle.putString("BASKET_NAME", basketName)
        // this.basketData is the whole basket, not the parameter. BasketOrderFragment needs the
        // whole basket to save the replacement.
        bundle.putParcelableArrayList("BASKET_DATA", this.basketData)
        bundle.putParcelable("BASKET_ITEM", basketData)
        openScreen(BasketOrderFragment(), bundle)
    }

    /** Remove: the basket is saved without the scrip. */
    override fun updateBasket(basketData: BasketData) {
        // ArrayList.remove drops only the first equal entry. The presenter then saves the basket
        // from basketDataList, which now points at the shortened list.
        this.basketData.remove(basketData)
        basketPresenter.basketDataList = this.basketData
        basketPresenter.addBasket(basketName)
        showScrips()
    }

    override fun showBasketList(list: ArrayList<BasketListItem>) {
        // Only the basket with this exact name counts; if it is missing, nothing changes.
        val basket = list.firstOrNull { it.basketName == basketName } ?: return
        // A null scrip list from the server becomes an empty basket.
        basketData = ArrayList(basket.basketData ?: listOf())
        if (isAdded) showScrips()
    }

    override fun showBasketOrders(basketOrders: List<BasketOrderResponse>) {
        val binding = getBinding()
        binding.lblBasketStatus.visibility = View.VISIBLE
        binding.recyclerViewBasketStatus.visibility = View.VISIBLE
        // The results adapter receives the basket's scrips along with the order responses.
        binding.recyclerViewBasketStatus.adapter = BasketOrderAdapter(context, ArrayList(basketOrders), basketData)
        ToastHelper.showToast(getString(R.string.order_basketExecuted), requireContext())
    }

    override fun showRequiredMargin(requiredMarginPortfolioResponse: RequiredMarginPortfolioResponse) {
        getBinding().txtRequiredMargin.text =
            PriceFormatter.format(requiredMarginPortfolioResponse.brokerageDeatils.MarginRequired.toString())
    }

    override fun showDetails(detailsModel: DetailsModel) {}

    override fun showBrokerage(brokerage: BrokerageDeatils) {}

    /**
     * Errors that arrive after the fragment is detached are dropped.
     */
    override fun showError(error: String) {
        if (isAdded) ToastHelper.showToast(error, requireContext())
    }

    override fun showErrorWithCode(error: String, code: String) {
        if (!isAdded) return
        // These two codes open MainActivity's error dialog; any other code is shown as a toast.
        if (code == "e-session-0007" || code == "e-rds-0002") (activity as MainActivity).showErrorDialog(error)
        else ToastHelper.showToast(error, requireContext())
    }
}
