/*
 * Shows the holdings passed in the fragment arguments, lets the user choose quantities to
 * authorize for sale, and submits them through AcknowledgementViewModel as a CDSL or an NSDL ISIN
 * list, depending on SessionConfig. Each time the fragment resumes, the arguments are reloaded.
 * Holdings with no allowed quantity are dropped and duplicates by ISIN are removed. Each remaining
 * holding gets a remaining quantity, the list is sorted by trading symbol, and it is bound to a
 * new AuthorizationAdapter. The view model's selectedHoldings list is the shared state: the
 * activity's sellAuthChecked checkbox, the reset button and the adapter all change its isSelected
 * flags. Listener callbacks then open ResultFragment or show an error dialog.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.ssbpl.xts.R
import javax.inject.Inject
import com.solnonex.xts.data.models.holdings.AcknowledgementNSDLResponse
import com.solnonex.xts.data.models.holdings.AcknowledgementResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.holdings.ISINList
import com.solnonex.xts.data.models.holdings.ISINListNsdl
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

class SellAuthorizationFragment : BaseFragment<AuthorizationBinding, AcknowledgementViewModel>(),
    HoldingsAcknowledgementListener, View.OnClickListener {


    /**
     * Read only by createViewModel, so it must be injected before that runs or the lateinit read
     * throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in createViewModel; onViewCreated, the click handlers and computeAllowedQty all
     * read it, so it must be set before attachView is called.
     */
    lateinit var authorizationViewModel: AcknowledgementViewModel

    /**
     * Stays null until setupRecyclerView runs, so the earlier notifyDataSetChanged calls through
     * ?. do nothing.
     */
    var holdingsAdapter: AuthorizationAdapter? = null

    override fun getLayoutId() = R.layout.fragment_sell_authorization

    /**
     * Undoes the toolbar setup from onViewCreated, bringing back the main toolbar and hiding the
     * basic toolbar, the filter icon and the select-all checkbox.
     */
    override fun onPause() {
        super.onPause()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
        activity?.findViewById<IconTextView>(R.id.icon_filter)?.visibility = View.GONE
        activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.GONE
    }

    /**
     * Rebuilds the list from the arguments on every resume. If MainActivity is flagged busy, the
     * flag is cleared and the fragment leaves through back navigation.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.VISIBLE
        loadDetailsFromArguments()

        (activity as MainActivity).let { mainActivity ->
            if (mainActivity.isBusy()) {
                (activity as MainActivity).setBusy(false)
                activity?.onBackPressed()
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable() = 7

    /**
     * Registers this fragment as the view model's listener and swaps in toolbarBasic as the action
     * bar, with an up arrow and a title. It then wires the select-all checkbox and the three
     * buttons. An exception is printed and not rethrown, so every step after the failing one is
     * skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authorizationViewModel.attachView(this)
        try {
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
            activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.VISIBLE

            (activity as MainActivity).setSupportActionBar(
                (activity as MainActivity).findViewById(
                    R.id.toolbarBasic
                )
            )
            (activity as MainActivity).let {
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.navigationIcon =
                    PriceFormatter.getNavigationIcon(requireContext())
            }
            activity?.findViewById<TextView>(R.id.toolbar_title_basic)?.text =
                resources.getString(R.string.sell_authorization)
            activity?.findViewById<ImageView>(R.id.infoIcon)?.visibility = View.GONE
            activity?.findViewById<IconTextView>(R.id.icon_filter)?.visibility = View.GONE
            // Outside NSDL mode, a check or an uncheck sets every holding's isSelected to match.
            // While isNsdl is true, only a check selects all and an uncheck leaves the selections
            // as they are. isNsdl is then cleared, so only the first uncheck after it is set is
            // ignored.
            activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.setOnCheckedChangeListener { _, isChecked ->
                authorizationViewModel.apply {
                    isSubmitting = false

                    if (!isNsdl) {
                        for (i in 0 until selectedHoldings.size) {
                            selectedHoldings[i].isSelected = isChecked
                        }
                    } else if (isChecked) {
                        for (i in 0 until selectedHoldings.size) {
                            selectedHoldings[i].isSelected = isChecked
                        }

                    }
                    // Redraws every row so that the checkboxes show the new flags.
                    holdingsAdapter?.notifyDataSetChanged()
                    isNsdl = false
                }

            }

            requireView().findViewById<Button>(R.id.buttonContinueAuthorization)
                .setOnClickListener(this)
            requireView().findViewById<Button>(R.id.buttonReset).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.buttonRevocate).setOnClickListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles the continue, reset and revocate buttons registered in onViewCreated; any other id
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonContinueAuthorization -> {


                val listOfIsinModels: MutableList<ISINList> = ArrayList()
                val listOfIsinModelsNsdl: MutableList<ISINListNsdl> = ArrayList()
                var isQtyNotValid = false

                // The first selected holding whose quantity is zero or above remainingAuthQty
                // clears both lists and ends the loop, so nothing is submitted. For example,
                // remaining 8 and selected 10 is invalid. Each valid holding goes into the CDSL or
                // the NSDL list, and NSDL entries also carry the symbol name. Quantities are sent
                // as strings.
                for (selectedHolding in authorizationViewModel.selectedHoldings) {
                    if (selectedHolding.isSelected) {
                        if (selectedHolding.remainingAuthQty < selectedHolding.selectedAuthorizeQuantity
                            || selectedHolding.selectedAuthorizeQuantity == 0
                        ) {
                            listOfIsinModels.clear()
                            isQtyNotValid = true
                            listOfIsinModelsNsdl.clear()
                            break
                        }

                        if (SessionConfig.isCdsl()) {
                            listOfIsinModels.add(
                                ISINList(
                                    selectedHolding.isinNo,
                                    selectedHolding.selectedAuthorizeQuantity.toString()
                                )
                            )
                        } else if (SessionConfig.isNsdl()) {
                            listOfIsinModelsNsdl.add(


                                ISINListNsdl(
                                    selectedHolding.isinNo,
                                    selectedHolding.symbolName,
                                    selectedHolding.selectedAuthorizeQuantity.toString()
                                )
                            )
                        }
                    }
                }

                // An invalid quantity takes precedence over an empty selection. Empty lists, from
                // no selection or from neither depository being active, trigger the select-scrips
                // alert.
                if (isQtyNotValid) {
                    DialogHelper.showSimpleAlertDialog(
                        requireContext(),
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.please_enter_valid_qty_to_authorize),
                        resources.getString(R.string.btnOk)
                    )
                    return
                } else if (listOfIsinModels.isEmpty() && listOfIsinModelsNsdl.isEmpty()) {
                    DialogHelper.showSimpleAlertDialog(
                        requireContext(),
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.please_select_scrips),
                        resources.getString(R.string.btnOk)
                    )
                    return
                }
                // Submits a fresh ArrayList copy of the list that matches the session's
                // depository.
                if (SessionConfig.isCdsl()) {
                    authorizationViewModel.submitAcknowledgement(ArrayList(listOfIsinModels))
                } else if (SessionConfig.isNsdl()) {
                    authorizationViewModel.submitNsdlAcknowledgement(ArrayList(listOfIsinModelsNsdl))

                }

            }
            // Unchecking the select-all box runs its listener. Each holding then loses its
            // selection and isQtyChanged, and the arguments are reloaded, which resets
            // selectedAuthorizeQuantity to the remaining quantity. Because the reload reads isExit
            // again, the holdings end up selected again when that flag is false.
            R.id.buttonReset -> {


                activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.isChecked = false
                authorizationViewModel.isNsdl = false
                authorizationViewModel.apply {
                    isSubmitting = false
                    for (i in 0 until selectedHoldings.size) {
                        selectedHoldings[i].isSelected = false
                        selectedHoldings[i].isQtyChanged = false
                        loadDetailsFromArguments()

                    }
                }


                holdingsAdapter?.notifyDataSetChanged()
            }
            // Opens AuthorizedDataFragment in the container. The back-stack entry is named after
            // this class, so back returns here. The host context must be MainActivity for the cast
            // to succeed.
            R.id.buttonRevocate -> {
                val newFragment: Fragment = AuthorizedDataFragment()
                val mainActivity = context as MainActivity
                mainActivity.supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        newFragment
                    ).addToBackStack(
                        SellAuthorizationFragment::class.java.name
                    ).commit()
            }

        }

    }

    /**
     * Reads the "detailsModel" holdings, the "SYMBOL" string into remarkText and the "isExit" flag
     * into isSubmitting. A missing SYMBOL becomes the text "null" through toString. With no
     * arguments at all, nothing changes.
     */
    fun loadDetailsFromArguments() {
        val details = arguments
        if (details != null) {
            val detailsModel: MutableList<HoldingsList>? =
                details.getParcelableArrayList("detailsModel")
            authorizationViewModel.remarkText = (details.getString("SYMBOL") as String?).toString()
            authorizationViewModel.isSubmitting =
                details.getBoolean("isExit")
            // When not exiting, the select-all box is checked, which runs its listener before the
            // rows are rebuilt.
            if (!authorizationViewModel.isSubmitting) {
                activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.isChecked = true

            }



            // Removes holdings whose allowed quantity is zero or less, changing the bundle's list
            // in place. The pair from getQuantityRange supplies preT1 and current. A null list
            // throws at !!, the exception is caught, and the null check below then skips the rest.
            try {
                val holdingListToRemove: MutableList<HoldingsList> = ArrayList()
                detailsModel!!.let { holdingsListModels ->
                    for (i in 0 until holdingsListModels.size) {
                        val holdingsListModel = holdingsListModels[i]
                        val rawData = PriceFormatter.getQuantityRange(
                            holdingsListModel,
                            holdingsListModels
                        )
                        if (computeAllowedQty(rawData.first, rawData.second) <= 0) {
                            holdingListToRemove.add(holdingsListModel)
                        }
                    }

                    if (holdingListToRemove.size > 0) {
                        holdingsListModels.removeAll(holdingListToRemove)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            if (detailsModel != null) {
                authorizationViewModel.holdingsList = detailsModel
                // Keeps the first holding for each ISIN in list order. Later duplicates leave
                // selectedHoldings but stay in holdingsList, which is passed to getQuantityRange
                // below.
                val set: MutableSet<String> = HashSet()
                val uniqueInstruments: MutableList<HoldingsList> = java.util.ArrayList()

                for (i in detailsModel) {
                    if (set.add(i.isinNo)) {
                        uniqueInstruments.add(i)
                    }
                }
                authorizationViewModel.selectedHoldings = uniqueInstruments
                val updatedList: MutableList<HoldingsList> = ArrayList()

                for (i in 0 until authorizationViewModel.selectedHoldings.size) {
                    val rawData =
                        PriceFormatter.getQuantityRange(
                            authorizationViewModel.selectedHoldings.get(i),
                            authorizationViewModel.holdingsList
                        )
                    val selectedListModel: HoldingsList =
                        authorizationViewModel.selectedHoldings.get(i)
                    // The remaining quantity works out to the allowed quantity minus the holding's
                    // authorizeQuantity. For example, allowed 100, authorizeQuantity 30 and
                    // usedQty 10 give 100 - (10 + 20) = 70. A negative result is clamped to 0.
                    val authorizeQuantity: Int =
                        selectedListModel.authorizeQuantity.minus(selectedListModel.usedQty.toInt())
                    var tempQty: Int =
                        computeAllowedQty(
                            rawData.first,
                            rawData.second
                        ) - (selectedListModel.usedQty.toInt() + authorizeQuantity)
                    if (tempQty < 0) {
                        tempQty = 0
                    }
                    selectedListModel.remainingAuthQty = tempQty

                    // A quantity the user edited (isQtyChanged) is kept. Otherwise the default is
                    // the full remaining quantity.
                    if (selectedListModel.isQtyChanged) {
                        selectedListModel.selectedAuthorizeQuantity
                    } else {
                        selectedListModel.selectedAuthorizeQuantity = tempQty
                    }

                    // Every row starts selected unless isExit was true.
                    if (!authorizationViewModel.isSubmitting) {
                        selectedListModel.isSelected = true


                    } else {
                        selectedListModel.isSelected = false
                    }
                    updatedList.add(selectedListModel)
                }

                // Sorts in place by tradingSymbol; a list with one element needs no sort.
                authorizationViewModel.selectedHoldings = updatedList
                if (authorizationViewModel.selectedHoldings.size > 1) {
                    authorizationViewModel.selectedHoldings.sortWith(TradingSymbolComparator())
                }


                setupRecyclerView()
            }



        }

    }

    /**
     * Builds a new adapter over the view model on each call and replaces the one already attached.
     * requireView throws if the fragment has no view at that moment.
     */
    fun setupRecyclerView() {
        holdingsAdapter = AuthorizationAdapter(context, authorizationViewModel)

        requireView().findViewById<RecyclerView>(R.id.holdingRecyclerView).run {
            this.layoutManager = LinearLayoutManager(activity)
            this.itemAnimator = DefaultItemAnimator()
            this.adapter = holdingsAdapter
        }
    }

    /**
     * Gets the view model from the injected factory, scoped to this fragment, and keeps it in
     * authorizationViewModel for the other methods.
     */
    override fun createViewModel(): AcknowledgementViewModel {
        authorizationViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AcknowledgementViewModel::class.java)
        return authorizationViewModel
    }


    /**
     * Passes the NSDL response to ResultFragment with authenticationType false. Unlike
     * onAcknowledged, it first calls onBackPressed, so this screen is popped before the result
     * replaces the container.
     */
    override fun onNsdlAcknowledged(acknowledgementResponse: AcknowledgementNSDLResponse) {
        activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.GONE
        val newFragment: Fragment = ResultFragment()
        val args = Bundle()
        args.putParcelable("detailsModel", acknowledgementResponse)
        args.putBoolean("authenticationType", false)
        newFragment.arguments = args
        activity?.onBackPressed()
        val mainActivity = context as MainActivity
        mainActivity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                newFragment
            ).addToBackStack(
                ResultFragment::class.java.name
            ).commit()
    }

    /**
     * Passes the CDSL response to ResultFragment with authenticationType false. This fragment
     * stays on the back stack beneath the result.
     */
    override fun onAcknowledged(acknowledgementResponse: AcknowledgementResponse) {
        activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.GONE
        val newFragment: Fragment = ResultFragment()
        val args = Bundle()
        args.putParcelable("detailsModel", acknowledgementResponse)
        args.putBoolean("authenticationType", false)
        newFragment.arguments = args
        val mainActivity = context as MainActivity
        mainActivity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                newFragment
            ).addToBackStack(
                ResultFragment::class.java.name
            ).commit()
    }

    /**
     * Called twice in loadDetailsFromArguments: once to drop holdings with nothing allowed, and
     * once as the base for remainingAuthQty.
     */
    fun computeAllowedQty(preT1: Int, current: Int): Int {
        // While EDIS is supported but not completed (no POA), only the pre-T1 quantity is allowed:
        // the POA check inside cannot hold there. In every other case both are summed; for
        // example, 10 pre-T1 and 5 current give 15.
        if (!authorizationViewModel.dataManager.isEdisCompleted() && SessionConfig.isEdisSupported()) {
            return if (authorizationViewModel.dataManager.isPoaEnabled())
                preT1.plus(current)
            else {
                preT1
            }
        } else {
            return preT1.plus(current)
        }
    }

    /**
     * These two codes clear the session and show MainActivity's error dialog. Any other code shows
     * the message in a simple alert.
     */
    override fun onAcknowledgementError(message: String, code: String) {
        when (code) {
            "e-rds-0002", "e-session-0007" -> {
                authorizationViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            else -> {
                DialogHelper.showSimpleAlertDialog(
                    requireContext(),
                    resources.getString(R.string.app_name),
                    message,
                    resources.getString(R.string.btnOk)
                )
            }
        }


    }

    companion object {
    }

    /**
     * Orders holdings by tradingSymbol using compareValues, which places null before any value.
     * Every element must be a HoldingsList, or the cast throws.
     */
    class TradingSymbolComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as HoldingsList).tradingSymbol,
                (o2 as HoldingsList).tradingSymbol
            )
        }
    }
}
