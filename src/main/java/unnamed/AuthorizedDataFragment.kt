/*
 * Shows the user's holding authorizations from the presenter and lets them pick rows to revoke. A
 * select-all checkbox in the activity toolbar and per-row selection both write isSelected on the
 * presenter's authorizeList, which the adapter reads and onClick collects. onViewCreated creates
 * the presenter and swaps the main toolbar for the basic one; onResume fetches the list; onPause
 * restores the toolbar. Results return through onRevocateCancelled, which sorts by ISIN and
 * rebuilds the list, or onRevocateSuccess and onRevocateError. Views are looked up through an id
 * cache that onDestroyView empties.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.holdings.AuthorizeData
import com.solnonex.xts.data.models.holdings.RevocateData
import com.solnonex.xts.data.models.holdings.RevocateDataResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import java.util.Comparator
import java.util.HashMap

class AuthorizedDataFragment : BaseFragment<AuthorizedDataBinding, HoldingAuthorizePresenter>(),
    RevocateCallback,
    View.OnClickListener {
    /**
     * Injected factory read by createViewModel, so injection must happen before onViewCreated.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; the listeners and callbacks below read it, so touching it
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var authorizedDataViewModel: HoldingAuthorizePresenter

    /**
     * Null until setupRecyclerView runs, so the select-all listener's notify call does nothing
     * before the list is first built.
     */
    var adapter: AuthorizeDataAdapter? = null

    companion object {
        // Orders authorization entries by ISIN
        class IsinComparator<T : Any?> : Comparator<T> {
            /**
             * Entries that are not AuthorizeData make the casts throw ClassCastException;
             * compareValues ranks a null ISIN below any other value, so such entries come first.
             */
            override fun compare(a: T, b: T): Int = compareValues(
                (a as AuthorizeData).ISIN,
                (b as AuthorizeData).ISIN
            )
        }
    }

    override fun onRevocateCancelled() {
        try {
            val holdingsList = authorizedDataViewModel.authorizeList
            // A list of zero or one entries is already in order, so sorting is skipped. sortWith
            // reorders the presenter's own list in place, and onClick later walks it in that
            // order.
            if (holdingsList.size > 1) {
                holdingsList.sortWith(IsinComparator())
            }

            // Builds a fresh adapter rather than notifying the old one; any exception is printed
            // and swallowed, leaving the previous list on screen.
            setupRecyclerView()
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // The activity is null once the fragment is detached, hence the safe calls; this undoes
        // the toolbar changes made in onViewCreated.
        with(activity) {
            this?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            this?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
            this?.findViewById<IconTextView>(R.id.icon_filter)?.visibility = View.GONE
            this?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.VISIBLE
        // Runs on every resume, including the first, so the list is requested again whenever the
        // user comes back.
        clearAuthorizationData()
        // If the activity is flagged busy when this screen resumes, the flag is cleared and this
        // screen is popped.
        if ((activity as MainActivity).isBusy) {
            (activity as MainActivity).setBusy(false)
            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: it assigns authorizedDataViewModel and hands this fragment to the
        // presenter.
        createViewModel().attachView(this)
        try {
            with(activity) {
                this?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
                this?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
                this?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.VISIBLE
                this?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.VISIBLE
                (this as MainActivity).setSupportActionBar(findViewById(R.id.toolbarBasic))
                this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                findViewById<Toolbar>(R.id.toolbarBasic)?.also {
                    it.navigationIcon = ThemeUtils.navigationIcon(requireContext())
                }
                findViewById<TextView>(R.id.toolbar_title_basic)?.text =
                    this@AuthorizedDataFragment.resources.getString(R.string.revocateHolding)
                findViewById<ImageView>(R.id.infoIcon)?.visibility = View.GONE
                findViewById<IconTextView>(R.id.icon_filter)?.visibility = View.GONE


                // If the row-unchecked flag is false, the checkbox state is copied to every row.
                // If it is true, only a check is copied. For example, rows [true, false, true]
                // stay as they are when the box is unchecked, and become all true when it is
                // checked. The flag is then reset either way.
                findViewById<CheckBox>(R.id.sellAuthChecked)?.apply {
                    this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                            authorizedDataViewModel.setRefreshing(false)
                            if (!authorizedDataViewModel.isSelectAllUncheckedByRow()) {
                                // The range 0..size-1 is empty for an empty list, so nothing runs.
                                for (i in 0..authorizedDataViewModel.authorizeList.size - 1) {
                                    authorizedDataViewModel.authorizeList[i].isSelected = isChecked
                                }
                            } else {
                                if (isChecked) {
                                    for (i in 0..authorizedDataViewModel.authorizeList.size - 1) {
                                        authorizedDataViewModel.authorizeList[i].isSelected = isChecked
                                    }
                                }
                            }
                            adapter?.notifyDataSetChanged()
                            authorizedDataViewModel.setSelectAllUncheckedByRow(false)
                        }
                    })
                }
                // The click is forwarded to onClick so the continue logic lives in one place.
                val continueBtn = this@AuthorizedDataFragment.findCachedView(R.id.buttonContinueAuthorization) as Button
                continueBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        this@AuthorizedDataFragment.onClick(findCachedView(R.id.buttonContinueAuthorization) as Button)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun clearAuthorizationData() {
        authorizedDataViewModel.fetchAuthorizeList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            // Selected rows are gathered in list order, and the last field is always an empty
            // string. revokeRecords is called even when no row is selected, with an empty list.
            R.id.buttonContinueAuthorization -> {
                val requiredData = arrayListOf<RevocateData>()

                for (i in 0 until authorizedDataViewModel.authorizeList.size) {
                    val data = authorizedDataViewModel.authorizeList.get(i)
                    if (data.isSelected) {
                        requiredData.add(
                            RevocateData(
                                data.responseId,
                                data.txnId,
                                data.ISIN, ""
                            )
                        )
                    }
                }
                authorizedDataViewModel.revokeRecords(requiredData)
            }

        }
    }

    override fun createViewModel(): HoldingAuthorizePresenter {
        // Scoped to this fragment, so the same presenter instance is returned while the fragment
        // lives.
        authorizedDataViewModel = ViewModelProviders.of(this, mViewModelFactory).get(HoldingAuthorizePresenter::class.java)
        return authorizedDataViewModel
    }

    // Sets up the list of authorized holdings
    fun setupRecyclerView() {
        adapter = AuthorizeDataAdapter(context, authorizedDataViewModel)
        (findCachedView(R.id.holdingRecyclerView) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        (findCachedView(R.id.holdingRecyclerView) as RecyclerView).itemAnimator = DefaultItemAnimator()
        (findCachedView(R.id.holdingRecyclerView) as RecyclerView).adapter = adapter
    }

    override fun onRevocateSuccess(revocateResponse: RevocateDataResponse) {
        // The checkbox is hidden and this screen is popped before the replace, so ResultFragment
        // takes the container. The keys "detailsModel" and "authorizationType" are what the result
        // screen receives.
        activity?.findViewById<CheckBox>(R.id.sellAuthChecked)?.visibility = View.GONE
        val fragment: Fragment = ResultFragment()
        val args = Bundle()
        args.putParcelable("detailsModel", revocateResponse)
        args.putBoolean("authorizationType", true)
        fragment.arguments = args
        activity?.onBackPressed()
        val mainActivity = context as MainActivity
        val fragmentTransaction = mainActivity.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, fragment)
        fragmentTransaction.addToBackStack(ResultFragment::class.java.name)
        fragmentTransaction.commit()
    }


    override fun onRevocateError(message: String, code: String) {
        val continueBtn = findCachedView(R.id.buttonContinueAuthorization) as Button
        // The continue button stays disabled after an error; nothing here re-enables it.
        continueBtn.isEnabled = false
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                authorizedDataViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            else -> {
                DialogHelper.showSimpleAlertDialog(
                    requireContext(),
                    resources.getString(R.string.app_name),
                    message,
                    resources.getString(R.string.btnOk))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing them makes the next lookup
        // search the new view.
        clearViews()
    }

    private fun clearViews() {
        viewCache?.clear()
    }

    // Method to get screen type
    override fun getBindingVariable(): Int {
        return 8
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_authorized_data
    }

    private var viewCache: kotlin.collections.HashMap<Int, View>? = null

    /**
     * The map is created lazily, and getView().findViewById is used on a miss. Only non-null
     * results are cached, so an id not yet found is searched again next time. Returns null when
     * the fragment has no view or the id is absent.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!!.get(resId)
        if (view == null) {
            view = getView()?.findViewById(resId)
            if (view != null) viewCache!!.put(resId, view)
        }
        return view
    }
}
