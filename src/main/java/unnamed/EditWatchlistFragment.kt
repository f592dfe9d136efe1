/*
 * Shows the user's default watchlists in a spinner, lists the chosen one's scrips in an
 * expandable, drag-enabled RecyclerView, and offers scrip removal, watchlist creation from a
 * bottom sheet, and a jump to an add-scrip screen. onViewCreated attaches the fragment to
 * GroupPresenter2, builds the drag managers and asks for groups. onGroupsLoaded fills the spinner,
 * whose selection calls loadGroupScrips. onInstrumentsLoaded then requests instrument details, and
 * onPriceFilterReceived rebuilds the managers and the wrapped adapter. Most steps branch on
 * isNotGuest(), and views are looked up once and kept in viewCache until the view is destroyed.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator

/**
 * Serves as the GroupView callback target for the presenter and as the click listener for the add
 * button; both expand and collapse callbacks have empty bodies.
 */
class EditWatchlistFragment : BaseFragment<FragmentEditWatchlistBinding, GroupPresenter2>(),
    GroupView, View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Read by createViewModel, so it has to be injected before onViewCreated runs.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in createViewModel; as a lateinit, any read before onViewCreated throws.
     */
    lateinit var editWatchListViewModel: GroupPresenter2

    /**
     * Assigned from getBinding() in onViewCreated before initRecyclerView and initViews, which
     * both read it.
     */
    private lateinit var fragmentEditWatchlistBinding: FragmentEditWatchlistBinding
    /**
     * Nulled in onDestroyView; most uses go through ?., but configureRecyclerView and
     * onPriceFilterReceived use !! and throw if it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the adapter chain built in setupAdapter, with the expandable wrapper inside and the
     * drag-drop wrapper outside; onDestroyView releases the whole chain.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private lateinit var editWatchListExpandableAdapter: EditWatchListExpandableAdapter
    /**
     * Holds a RecyclerViewDragDropManager, recreated on every initRecyclerView call.
     */
    private var swipeManager: RecyclerViewDragDropManager? = null
    /**
     * Holds the touch action guard manager, recreated together with swipeManager.
     */
    private var dragManager: RecyclerViewTouchActionGuardManager? = null
    /**
     * Set by onPriceFilterReceived; setupAdapter hands it to the presenter as dataProvider and
     * handleIconClick sorts it in place.
     */
    private var priceFilter: InstrumentExpandableDataProvider? = null
    private var savedState: Bundle? = null
    private lateinit var font: Typeface
    /**
     * Seeded from the "groupName" argument and then overwritten on every spinner selection; it is
     * the key used to look up ids in allGroup.
     */
    private var groupName: String? = null
    /**
     * Maps watchlist name to groupId, filled only for default groups in onGroupsLoaded; lookups
     * with !! throw when a name is absent.
     */
    private val allGroup = HashMap<String, Long>()
    /**
     * Collects every map parsed by getGroupIndex; entries are added and never removed.
     */
    private val groupIndexes = HashMap<String, Int>()
    /**
     * Bundle key for the expandable manager state read in initRecyclerView.
     */
    private val expandableStateKey = "RecyclerViewExpandableItemManager"
    /**
     * Created lazily by findViewCached and emptied by clearViewCache, so views from a destroyed
     * layout are not handed out after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Last non-empty scrip list from onInstrumentsLoaded; onScripRemoved passes it to removeScrips
     * when isNotGuest() is false.
     */
    private var instruments: List<ScripInfo>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_watchlist
    }

    /**
     * Because onResume runs after onViewCreated, the profile, notification and setting icons that
     * setupToolbar hid become visible again each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE

        // Casts the host to MainActivity and the lookup result to a non-null type, so a different
        // host or a missing view throws here.
        val iconProfile: IconTextView =
            (activity as MainActivity).findCachedViewById(ViewIds.icon_profile) as IconTextView
        iconProfile.visibility = View.VISIBLE
        val layoutNotification: ConstraintLayout =
            (activity as MainActivity).findCachedViewById(ViewIds.layoutNotification) as ConstraintLayout
        layoutNotification.visibility = View.VISIBLE
        val icon_watchlist_setting: IconTextView =
            (activity as MainActivity).findCachedViewById(ViewIds.icon_watchlist_setting) as IconTextView
        icon_watchlist_setting.visibility = View.VISIBLE
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Acts only when the attached adapter reports zero items; relabelling the button makes onClick
     * go to navigateToGroup instead of opening the create sheet.
     */
    override fun showEmptyState() {
        if (recyclerView?.adapter?.itemCount == 0) {
            val recycler_view: RecyclerView? = findViewCached(ViewIds.recycler_view) as RecyclerView?
            val btn_add_group: Button? = findViewCached(ViewIds.btn_add_group) as Button?
            val card_view_position: CardView? = findViewCached(ViewIds.card_view_position) as CardView?
            recycler_view?.visibility = View.GONE
            btn_add_group?.text = resources.getString(R.string.btn_add_scrips)
            card_view_position?.visibility = View.VISIBLE
        }
    }


    /**
     * Tears down in a fixed order: first the managers, then the animator and adapter are detached,
     * then the wrapped chain is released, and the view cache is cleared after super.
     */
    override fun onDestroyView() {
        if (swipeManager != null) {
            swipeManager!!.release()
            swipeManager = null
        }
        if (dragManager != null) {
            dragManager!!.release()
            dragManager = null
        }
        recyclerView?.run {
            itemAnimator = null
            setAdapter(null)
            // Inside run, this is the RecyclerView, so the qualified this is needed to null the
            // fragment's own field.
            this@EditWatchlistFragment.recyclerView = null
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter)
            wrappedAdapter = null
        }
        super.onDestroyView()
        clearViewCache()
    }
    override fun getBindingVariable(): Int {
        // Returns a fixed value that BaseFragment uses as the binding variable id.
        return 23
    }

    override fun createViewModel(): GroupPresenter2 {
        // The presenter comes from a ViewModelProvider scoped to this fragment, so it outlives
        // configuration changes; the result is also kept in editWatchListViewModel.
        editWatchListViewModel = ViewModelProviders.of(this, mViewModelFactory).get(GroupPresenter2::class.java)
        return editWatchListViewModel
    }

    /**
     * context!! throws if the fragment is detached when a snackbar is requested.
     */
    override fun showSnackbar(message: String) {
        SnackbarHelper.showSnackbar(
            context!!,
            findViewCached(ViewIds.coordinatorLayoutEditWatchlist) as CoordinatorLayout,
            message
        )
    }

    override fun showToast(message: Int, customMessage: String?) {
        // A non-empty customMessage wins; otherwise the resource id is resolved, e.g.
        // showToast(R.string.text_add_watchlist_name_msg, null) shows that string.
        if (!customMessage.isNullOrEmpty())
            Toast.makeText(context, customMessage, Toast.LENGTH_SHORT).show()
        else
            Toast.makeText(context, resources.getString(message), Toast.LENGTH_SHORT).show()
    }

    fun initViews() {
        // Empties the class-wide groupIndexMap before the spinner and list are set up.
        groupIndexMap.clear()
        groupName = arguments?.getString("groupName")

        fragmentEditWatchlistBinding.btnAddGroup.isEnabled = true
        // Forwards taps to the fragment's onClick, where the button's id picks the btn_add_group
        // branch.
        fragmentEditWatchlistBinding.btnAddGroup.setOnClickListener {
            onClick(fragmentEditWatchlistBinding.btnAddGroup)
        }

    }

    fun setupToolbar() {
        // Loads the icon font into the lateinit font field; showCreateWatchlistDialog reads it, so
        // this must run first.
        font = FontLoader.loadFont(FontLoader.fontPath, context!!)!!
        val icon_add_script_delele: TextView = findViewCached(ViewIds.icon_add_script_delele) as TextView
        icon_add_script_delele.typeface = font
        val icon_plus: TextView = findViewCached(ViewIds.icon_plus) as TextView
        icon_plus.typeface = font
        activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility = View.GONE
        (activity as MainActivity).setSupportActionBar(
            (activity as MainActivity).findCachedViewById(ViewIds.toolbarBasic) as Toolbar?
        )
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        activity?.findViewById<Toolbar>(ViewIds.toolbarBasic)
            ?.setNavigationIcon(ThemeUtils.getNavigationIcon(context!!))

        val toolbarTitle: TextView =
            (activity as MainActivity).findCachedViewById(ViewIds.toolbar_title) as TextView
        // Sets the edit title, then hides the three icons that onResume shows again.
        toolbarTitle.text = resources.getString(R.string.titleEditWatchlist)
        ((activity as MainActivity).findCachedViewById(ViewIds.icon_profile) as IconTextView)
            .visibility = View.GONE
        ((activity as MainActivity).findCachedViewById(ViewIds.layoutNotification) as ConstraintLayout)
            .visibility = View.GONE
        ((activity as MainActivity).findCachedViewById(ViewIds.icon_watchlist_setting) as IconTextView)
            .visibility = View.GONE
    }

    /**
     * Releases earlier managers first so that repeated calls, from onViewCreated and from
     * onPriceFilterReceived, do not leave old managers attached.
     */
    fun initRecyclerView(savedInstanceState: Bundle?) {
        swipeManager?.release()
        swipeManager = null
        dragManager?.release()
        dragManager = null
        groupIndexMap.clear()
        // The adapter receives whatever expandableItemManager holds at this point, which is the
        // manager from the previous call, or null on the first call.
        editWatchListExpandableAdapter =
            EditWatchListExpandableAdapter(expandableItemManager, true, context!!, editWatchListViewModel)
        recyclerView = fragmentEditWatchlistBinding.recyclerViewEditWatchlist
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = editWatchListExpandableAdapter

        var eimSavedState: Parcelable? = null
        // Restores expand and collapse state only when a bundle is given; onPriceFilterReceived
        // passes null, so state starts fresh there.
        if (savedInstanceState != null) eimSavedState =
            savedInstanceState.getParcelable(expandableStateKey)
        expandableItemManager = RecyclerViewExpandableItemManager(eimSavedState)
        dragManager = RecyclerViewTouchActionGuardManager()
        // Blocks vertical scrolling while item animations are running.
        dragManager!!.setInterceptVerticalScrollingWhileAnimationRunning(true)
        dragManager!!.setEnabled(true)
        swipeManager = RecyclerViewDragDropManager()
        // Sets the shadow drawn under the item being dragged.
        swipeManager!!.setDraggingItemShadowDrawable(
            // nine-patch drawable resource id
            ContextCompat.getDrawable(context!!, 2131230962) as NinePatchDrawable?
        )
    }

    /**
     * Must run after initRecyclerView, because it wraps the adapter with the managers created
     * there. When expandableItemManager is null, wrappedAdapter!! throws.
     */
    fun setupAdapter() {
        priceFilter?.run {
            editWatchListViewModel.dataProvider = this
        }
        editWatchListExpandableAdapter =
            EditWatchListExpandableAdapter(expandableItemManager, true, context!!, editWatchListViewModel)
        if (editWatchListViewModel.isNotGuest())
            editWatchListExpandableAdapter.notifyDataSetChanged()
        else
            handleIconClick(getGroupIndex(fragmentEditWatchlistBinding.spinnerIndexList.selectedItem.toString()))

        wrappedAdapter =
            if (expandableItemManager != null) expandableItemManager!!.createWrappedAdapter(editWatchListExpandableAdapter) else null
        // The drag-drop wrapper goes around the expandable wrapper, so the expandable layer has to
        // be created first.
        wrappedAdapter = swipeManager?.createWrappedAdapter(wrappedAdapter!!)
        configureRecyclerView()

    }

    /** Returns the stored sort index for the given group, or -1 when none is stored. */
    fun getGroupIndex(name: String): Int? {
        try {
            // Parses the sorted-watchlist JSON on every call. For stored {"W1":2},
            // getGroupIndex("W1") merges the map into groupIndexes and returns 2, while "W2"
            // returns -1. A null map, an empty map or any parse exception also yields -1.
            val gson = Gson()
            val map: HashMap<String, Int> = gson.fromJson(
                editWatchListViewModel.dataManager.getSortedWatchlist(),
                object : TypeToken<HashMap<String, Int>>() {}.type
            )
            if (!map.isNullOrEmpty() && map.containsKey(name)) {
                groupIndexes.putAll(map)
                return groupIndexes[name]!!
            }
            return -1
        } catch (e: Exception) {
            return -1
        }
    }

    fun setupSpinner(watchlists: ArrayList<String>) {
        // Builds the adapter, tints the spinner background with the theme colour, and preselects
        // the argument's watchlist before the listener is attached.
        val dataAdapter: ArrayAdapter<String> =
            ArrayAdapter<String>(context!!, R.layout.spinner_drop_down_item_selected, watchlists)
        fragmentEditWatchlistBinding.spinnerIndexList.adapter = dataAdapter
        fragmentEditWatchlistBinding.spinnerIndexList.background.setColorFilter(
            ThemeUtils.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        dataAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

        if (!groupName.isNullOrEmpty()) {
            fragmentEditWatchlistBinding.spinnerIndexList.setSelection(dataAdapter.getPosition(groupName))
        }

        // A Spinner also reports its initial selection, so this listener loads the first or
        // preselected watchlist without any user input.
        fragmentEditWatchlistBinding.spinnerIndexList.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                view: View?, arg2: Int,
                arg3: Long
            ) {
                groupName = arg0?.getItemAtPosition(arg2).toString()
                if (groupName != null) {
                    editWatchListViewModel.groupName = groupName!!
                    // Hides the list until new price data arrives; onPriceFilterReceived makes it
                    // visible again.
                    recyclerView?.visibility = View.GONE
                    val groupId = allGroup[arg0?.getItemAtPosition(arg2).toString()]
                    // allGroup is built from the same default-group list as the spinner, so every
                    // spinner name has an id; a missing one would throw at groupId!!.
                    editWatchListViewModel.loadGroupScrips(groupId!!)
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {

            }
        }
    }

    override fun onGroupsLoaded(groupEntity: List<GroupEntity>) {
        val watchlistNameList = arrayListOf<String>()
        if (groupEntity.isNotEmpty()) {
            // Only default groups are kept, and each is inserted at index 0, so the spinner shows
            // them in reverse order. For default groups A then B, the list becomes [B, A].
            // Duplicate names overwrite the stored id.
            for (i in 0 until groupEntity.size) {

                if (groupEntity[i].isDefault) {
                    watchlistNameList.add(0, groupEntity[i].groupName)
                    allGroup[groupEntity[i].groupName] = groupEntity[i].groupId
                }
            }
        }
        // With at least one watchlist the list and header are shown; otherwise only the
        // empty-state card is.
        if (watchlistNameList.size > 0) {
            val recycler_view: RecyclerView? = findViewCached(ViewIds.recycler_view) as RecyclerView?
            val header: ConstraintLayout? = findViewCached(ViewIds.header) as ConstraintLayout?
            val card_view_position: CardView? = findViewCached(ViewIds.card_view_position) as CardView?
            recycler_view?.visibility = View.VISIBLE
            card_view_position?.visibility = View.GONE
            header?.visibility = View.VISIBLE
            setupSpinner(watchlistNameList)
        } else {
            val recycler_view: RecyclerView? = findViewCached(ViewIds.recycler_view) as RecyclerView?
            val header: ConstraintLayout? = findViewCached(ViewIds.header) as ConstraintLayout?
            val card_view_position: CardView? = findViewCached(ViewIds.card_view_position) as CardView?
            recycler_view?.visibility = View.GONE
            header?.visibility = View.GONE
            card_view_position?.visibility = View.VISIBLE
        }

    }

    /**
     * Removes the row locally and refreshes before syncing. With isNotGuest() the group's symbols
     * are re-sent by name and id; otherwise the whole last-loaded scrip list is passed to
     * removeScrips.
     */
    override fun onScripRemoved(position: Int) {
        editWatchListExpandableAdapter.removeItem(position)
        editWatchListExpandableAdapter.notifyDataSetChanged()
        if (editWatchListViewModel.isNotGuest()) {
            editWatchListViewModel.addSymbolsToGroup(groupName!!, allGroup[groupName.toString()]!!)
        } else {
            instruments?.let { editWatchListViewModel.removeScrips(it) }
        }
    }

    override fun onInstrumentsLoaded(scrips: List<ScripInfo>?) {
        // A null or empty list shows the empty card and relabels the button, so onClick then
        // navigates to the add-scrip screen.
        if (scrips.isNullOrEmpty()) {
            val recycler_view: RecyclerView? = findViewCached(ViewIds.recycler_view) as RecyclerView?
            val btn_add_group: Button? = findViewCached(ViewIds.btn_add_group) as Button?
            val card_view_position: CardView? = findViewCached(ViewIds.card_view_position) as CardView?
            recycler_view?.visibility = View.GONE
            btn_add_group?.text = resources.getString(R.string.btn_add_scrips)
            card_view_position?.visibility = View.VISIBLE
        } else {
            val recycler_view: RecyclerView? = findViewCached(ViewIds.recycler_view) as RecyclerView?
            val header: ConstraintLayout? = findViewCached(ViewIds.header) as ConstraintLayout?
            val card_view_position: CardView? = findViewCached(ViewIds.card_view_position) as CardView?
            recycler_view?.visibility = View.VISIBLE
            card_view_position?.visibility = View.GONE
            header?.visibility = View.VISIBLE

            val instruList: ArrayList<Instrument> = ArrayList()
            // Kept for onScripRemoved, which uses it when isNotGuest() is false.
            this.instruments = scrips
            for (item in scrips) {
                instruList.add(
                    Instrument(
                        item.segmentId,
                        item.expiryTime.toString()
                    )
                )
            }
            if (instruList.size > 0) {
                // Drops repeats by exchangeInstrumentID and keeps the first occurrence, because
                // HashSet.add returns false for a repeat; ids 5, 7, 5 give 5, 7.
                val found: MutableSet<Any?> = HashSet()
                val list = ArrayList<Instrument>()
                for (p in instruList) {
                    if (found.add(p.exchangeInstrumentID)) list.add(p)
                }
                editWatchListViewModel.fetchInstrumentDetails(list)
            }
        }
    }

    override fun onClick(v: View?) {
        // Branches on the button's current label, not on any stored flag; showEmptyState and
        // onInstrumentsLoaded set that label.
        when (v?.id) {
            R.id.btn_add_group -> {
                if ((findViewCached(ViewIds.btn_add_group) as Button?)!!.text.toString() == resources.getString(R.string.btn_add_scrips)) {
                    // Both groupName!! and the allGroup lookup throw if no watchlist has been
                    // chosen yet.
                    navigateToGroup(groupName!!, allGroup[groupName.toString()]!!)

                } else {
                    showCreateWatchlistDialog()
                }
            }
            else -> {
                AppLogger.log("else")
            }
        }


    }

    fun showCreateWatchlistDialog() {
        // The sheet reads the font field, so setupToolbar has to have run first.
        val mBottomSheetDialog = BottomSheetDialogBuilder().createBottomSheet(
            context,
            false,
            R.layout.fragment_create_new_watchlist,
            true,
            true
        )

        // Detects the keyboard by comparing the visible frame with the root height. With root 2000
        // and visible bottom 1400, 600 exceeds 300 and counts as open; an empty name field is then
        // reset to "" after 500 ms. A new listener is added each time the sheet opens.
        fragmentEditWatchlistBinding.coordinatorLayoutEditWatchlist.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                fragmentEditWatchlistBinding.coordinatorLayoutEditWatchlist.getWindowVisibleDisplayFrame(r)
                val screenHeight =
                    fragmentEditWatchlistBinding.coordinatorLayoutEditWatchlist.rootView.height
                val keypadHeight = screenHeight - r.bottom
                if (keypadHeight > screenHeight * 0.15) {
                    mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).postDelayed({
                        if (mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text.toString().isEmpty()) {
                            mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).setText("")
                        }
                    }, 500)
                }
            }
        })
        val closeButton: IconTextView? = mBottomSheetDialog.findViewById<IconTextView>(ViewIds.lbl_close_btn)
        closeButton?.typeface = font
        val closeIcon: IconTextView? = mBottomSheetDialog.findViewById<IconTextView>(ViewIds.icon_close)
        closeIcon?.typeface = font
        // Upper-cases input, caps it at 15 characters and applies SymbolInputFilter; typing "abc"
        // shows "ABC".
        mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).filters =
            arrayOf<InputFilter>(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(15),
                SymbolInputFilter
            )

        // A tap on the field reveals the clear icon, requests a visible keyboard with resize, and
        // focuses the field.
        mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val closeIcon: IconTextView =
                        mBottomSheetDialog.findViewById(ViewIds.icon_close)
                    closeIcon.visibility = View.VISIBLE
                    mBottomSheetDialog.window
                        ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name)
                        .requestFocus()


                }
            })
        mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Clears a lone space, so a typed name cannot begin with a space; " " becomes
                    // "", while pasted text such as " A" is kept.
                    if (mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text.toString() == " " && mBottomSheetDialog.findViewById<EditText>(
                            ViewIds.edit_watchlist_name
                        ).text.toString().length == 1
                    ) {
                        mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).setText("")
                    }
                }
            }
        )
        mBottomSheetDialog.findViewById<IconTextView>(ViewIds.lbl_close_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mBottomSheetDialog.dismiss()
                }
            })
        mBottomSheetDialog.findViewById<IconTextView>(ViewIds.icon_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The clear icon empties the field without closing the sheet.
                    mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text!!.clear()
                }
            })
        mBottomSheetDialog.findViewById<TextView>(ViewIds.btnCancelWL)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Recolours the cancel label with the accent colour, then dismisses.
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.btnCancelWL).setTextColor(
                        ThemeUtils.getThemeColor(context!!, R.attr.colorAccent)
                    )
                    mBottomSheetDialog.dismiss()
                }
            })
        mBottomSheetDialog.findViewById<Button>(ViewIds.btnCreateWL)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mBottomSheetDialog.findViewById<Button>(ViewIds.btnCreateWL).setTextColor(
                        ThemeUtils.getThemeColor(context!!, R.attr.colorAccent)
                    )
                    val new_name: String = mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text.toString()
                    // The trimmed check rejects blank or all-space names with a toast, but the
                    // untrimmed text is what gets sent.
                    if (new_name.trim().isNotEmpty()) {
                        if (editWatchListViewModel.isNotGuest()) {
                            editWatchListViewModel.createGroup(mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text.toString())
                        } else {
                            val editWatchlistName = mBottomSheetDialog.findViewById<EditText>(ViewIds.edit_watchlist_name).text.toString()
                            // Builds a local GroupEntity with id 0L and fixed flag values and
                            // hands it to checkAndAddGroup.
                            val group = GroupEntity(0L, editWatchlistName, false, true, false, false)
                            editWatchListViewModel.checkAndAddGroup(group)
                        }
                        // The sheet closes only after a non-blank name has been submitted.
                        mBottomSheetDialog.dismiss()

                    } else {
                        showToast(R.string.text_add_watchlist_name_msg, null)
                    }

                }
            })
    }

    /**
     * Replaces the container with AddScriptContractFragment and adds the transaction to the back
     * stack. The name goes under the same "groupName" key that initViews reads.
     */
    fun navigateToGroup(group: String, groupId: Long) {

        val homeFragment: Fragment = AddScriptContractFragment()
        val data = Bundle()
        data.putString("groupName", group)
        data.putLong("groupId", groupId)
        homeFragment.setArguments(data)
        // Casts context to MainActivity, which throws if the fragment is hosted elsewhere.
        val fragmentManager = (context as MainActivity).supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(R.id.container, homeFragment)
            .addToBackStack(null).commit()
    }

    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {

    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {

    }

    /**
     * Attaches the wrapped chain built in setupAdapter, so it must run after setupAdapter. The
     * guard and drag managers attach once the adapter is set, and recyclerView!! throws after
     * onDestroyView.
     */
    fun configureRecyclerView() {
        val animator = RefactoredDefaultItemAnimator()
        // With change animations off, changed items are redrawn in place instead of cross-fading.
        animator.supportsChangeAnimations = false
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = wrappedAdapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)
        dragManager?.attachRecyclerView(recyclerView!!)
        swipeManager?.attachRecyclerView(recyclerView!!)
    }

    fun isAddToWatchlistEnabled(): Boolean {
        // Always returns false.
        return false
    }

    /**
     * Sorts the provider in place and then refreshes the adapter. The increase_by_ccp id calls the
     * descending sort and decrease_by_ccp the ascending one; any other value uses priceFilter!!,
     * which throws when no provider is set.
     */
    fun handleIconClick(clickedId: Int?) {

        when (clickedId) {
            R.id.icon_increase_by_script -> priceFilter?.sortByDisplayNameAsc()
            R.id.icon_decrease_by_script -> priceFilter?.sortByDisplayNameDesc()
            R.id.icon_increase_by_ltp -> priceFilter?.sortByLastTradedPriceAsc()
            R.id.icon_decrease_by_ltp -> priceFilter?.sortByLastTradedPriceDesc()
            R.id.icon_increase_by_ccp -> priceFilter?.sortByChangePercentDesc()
            R.id.icon_decrease_by_ccp -> priceFilter?.sortByChangePercentAsc()
            else -> priceFilter!!.sortByDisplayNameAsc()
        }
        editWatchListExpandableAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds everything for the new data: stores the provider, shows the list, recreates the
     * managers without saved state, then builds and attaches the adapter chain.
     */
    override fun onPriceFilterReceived(data: InstrumentExpandableDataProvider) {
        priceFilter = data
        recyclerView!!.visibility = View.VISIBLE
        initRecyclerView(null)
        setupAdapter()
    }


    /**
     * Returns null when the fragment has no view. A null lookup is stored but treated as a miss,
     * so the id is searched again on the next call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    companion object {
        /**
         * Class-wide map, emptied by initViews and initRecyclerView; the shown code only clears
         * it.
         */
        val groupIndexMap = LinkedHashMap<Int, Int>()
    }

    /**
     * Order matters: the presenter is attached first, then the binding is fetched, the recycler
     * and views are set up, the toolbar is configured, and groups are loaded. Any exception is
     * printed and swallowed, which skips the remaining steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        try {
            savedState = savedInstanceState
            fragmentEditWatchlistBinding = getBinding()
            initRecyclerView(savedInstanceState)
            initViews()
            setupToolbar()
            if (editWatchListViewModel.isNotGuest())
                editWatchListViewModel.loadGroups()
            else editWatchListViewModel.loadActiveGroups()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
