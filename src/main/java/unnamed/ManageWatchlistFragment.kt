/*
 * Lists the user's editable watchlists in a RecyclerView and offers a bottom sheet for creating a
 * new one, with GroupPresenter4 doing the fetching and saving. Loading starts in loadWatchlists:
 * signed-in users get live groups, guests get local unselected groups. showGroupLive keeps the
 * editable groups and asks for each one's symbols. Each showSymbolLive reply saves that group
 * locally and adds a row, and once the row count equals the editable group count the adapter is
 * attached and loading ends. The watchlists list is passed to the adapter and must be empty before
 * a reload, because loadWatchlists does nothing otherwise.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DefaultGroupResponse
import com.solnonex.xts.data.models.group.Group
import com.solnonex.xts.data.models.group.GroupLiveResponse
import com.solnonex.xts.data.models.group.GroupResponse
import com.solnonex.xts.data.models.group.SymbolLiveResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

class ManageWatchlistFragment :
    BaseFragment<FragmentManageWatchlistBinding, GroupPresenter4>(),
    GroupView3, WatchlistAdapter.OnItemActionListener {

    /**
     * Rows shown in the list, one per editable group; every reload path clears it first so
     * loadWatchlists will fetch again.
     */
    private val watchlists = arrayListOf<WatchItem>()
    /**
     * Editable groups from the latest live response; its size is the row count that showSymbolLive
     * waits for before it ends loading.
     */
    private val editableGroups = arrayListOf<Group>()

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Set in createViewModel; setupRecyclerView and every callback read it, so it must be set
     * before the view is built.
     */
    lateinit var manageWatchListViewModel: GroupPresenter4
    /**
     * Built in setupRecyclerView during onViewCreated, which runs before onActivityCreated sets
     * its listener.
     */
    lateinit var mManageAdapter: WatchlistAdapter
    private lateinit var mManageWatchlistBinding: FragmentManageWatchlistBinding
    /**
     * Loaded in onViewCreated and applied to the two close controls of the create sheet.
     */
    lateinit var font: Typeface


    companion object {}

    override fun createViewModel(): GroupPresenter4 {
        manageWatchListViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(GroupPresenter4::class.java)
        return manageWatchListViewModel
    }

    /**
     * Clearing before loadWatchlists is required, since loadWatchlists skips the fetch while any
     * row is present.
     */
    override fun clearData() {
        val coordinatorLayout =
            view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutManageWatchlist)
        SnackbarHelper.showSnackbar(
            getContext()!!,
            coordinatorLayout,
            "Group set successfully"
        )
        watchlists.clear()
        loadWatchlists()
    }

    /**
     * With local groups present, rows are reloaded from the selected local groups; with none, the
     * live group list is fetched instead.
     */
    override fun showSymbols(groupEntity: List<GroupEntity>) {
        if (groupEntity.isNotEmpty()) {
            manageWatchListViewModel.setLoading(true)
            watchlists.clear()
            manageWatchListViewModel.loadSelectedGroups()
        } else {
            manageWatchListViewModel.fetchLiveGroups()
        }
    }

    /**
     * position must be a valid index into watchlists, or removeAt throws
     * IndexOutOfBoundsException.
     */
    override fun showGroupResponse(position: Int, response: GroupResponse?) {
        watchlists.removeAt(position)
        mManageAdapter.notifyItemRemoved(position)
        mManageAdapter.notifyDataSetChanged()
    }

    /**
     * response is force-unwrapped, so a null reply throws. Example: groups A (editable), B (not),
     * C (editable) give editableGroups [A, C] and two symbol requests; the adapter is attached
     * later, when the second reply arrives.
     */
    override fun showGroupLive(response: GroupLiveResponse?) {
        manageWatchListViewModel.setLoading(true)
        watchlists.clear()
        editableGroups.clear()
        for (i in 0 until response!!.groupList.size) {
            if (response.groupList[i].isEditable) {
                editableGroups.add(response.groupList[i])
                manageWatchListViewModel.fetchGroupSymbols(response.groupList[i])
            }
        }
        // No symbol request was sent, so no showSymbolLive reply will end loading; the empty list
        // is attached and loading stopped here.
        if (editableGroups.isEmpty()) {
            mManageWatchlistBinding.manageRecyclerView.adapter = mManageAdapter
            manageWatchListViewModel.setLoading(false)
        }
    }

    override fun showDefaultGroup(
        defaultGroupResponse: DefaultGroupResponse,
        description: String,
        type: String
    ) {
        // Only the "success" type shows the message and reloads; any other type is ignored.
        if (type == "success") {
            val coordinatorLayout =
                view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutManageWatchlist)
            SnackbarHelper.showSnackbar(getContext()!!, coordinatorLayout, description)
            watchlists.clear()
            loadWatchlists()
        }
    }

    override fun showSymbolLive(
        group: Group,
        response: SymbolLiveResponse?,
        description: String
    ) {
        // The default group is saved with its third GroupEntity flag true and put at index 0;
        // other groups are appended in the order their replies arrive.
        if (group.isDefault) {
            manageWatchListViewModel.saveGroupWithInstruments(
                GroupEntity(0L, group.groupName, true, true, true, group.isPredefinedGroup), response!!.instruments, watchlists
            )
            watchlists.add(
                0,
                WatchItem(
                    group.groupName,
                    0L,
                    response.instruments.size.toLong(),
                    group.isDefault,
                    true,
                    group.isEditable
                )
            )
        } else {
            manageWatchListViewModel.saveGroupWithInstruments(
                GroupEntity(0L, group.groupName, false, true, true, group.isPredefinedGroup), response!!.instruments, watchlists
            )
            watchlists.add(
                WatchItem(
                    group.groupName,
                    0L,
                    response.instruments.size.toLong(),
                    group.isDefault,
                    true,
                    group.isEditable
                )
            )
        }

        // Example: with two editable groups, the first reply leaves one row and nothing happens;
        // the second makes two rows, so the adapter is attached and loading ends.
        if (editableGroups.size == watchlists.size) {
            mManageWatchlistBinding.manageRecyclerView.adapter = mManageAdapter
            manageWatchListViewModel.setLoading(false)
        }
    }

    /**
     * Needs mManageAdapter, which setupRecyclerView created during onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        manageWatchListViewModel.attachView(this)
        mManageAdapter.setListener(this)
    }

    fun loadWatchlists() {
        // Does nothing while rows exist, so callers clear watchlists first to force a reload.
        if (watchlists.size == 0)
            if (manageWatchListViewModel.isNotGuest()) {
                manageWatchListViewModel.fetchLiveGroups()
            } else {
                manageWatchListViewModel.loadUnselectedGroups()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_manage_watchlist
    }

    override fun getBindingVariable(): Int {
        return 117
    }


    /**
     * Each call builds a new create-watchlist bottom sheet, wires its controls, and adds another
     * layout listener to the coordinator layout.
     */
    override fun hideProgress() {
        var tvLabelCloseBtn: TextView
        var tvIconCloseBtn: TextView
        var edTxtWl: EditText
        var btnCancel: TextView
        var btnCreate: Button
        val mBottomSheetDialog = BottomSheetDialogBuilder().createBottomSheet(
            getContext(),
            false,
            R.layout.fragment_create_new_watchlist,
            true, true
        )

        mManageWatchlistBinding.coordinatorLayoutManageWatchlist.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private var keypadShown = false
            override fun onGlobalLayout() {
                val rect = Rect()
                mManageWatchlistBinding.coordinatorLayoutManageWatchlist.getWindowVisibleDisplayFrame(rect)
                val screenHeight =
                    mManageWatchlistBinding.coordinatorLayoutManageWatchlist.rootView.height
                // Example: a root height of 2000 and a visible bottom of 1400 give a keypad height
                // of 600, above the 300 threshold, so the keyboard counts as shown.
                val keypadHeight = screenHeight - rect.bottom
                // the soft keyboard counts as shown once it covers more than 15% of the screen
                val wasShown = keypadShown
                keypadShown = keypadHeight > screenHeight * 0.15
                if (keypadShown && !wasShown) {
                    var watchlistName =
                        mBottomSheetDialog.findViewById<EditText>(R.id.edit_watchlist_name)
                    // The name field is cleared 500 ms after the keyboard shows. This runs once
                    // each time the keyboard opens.
                    watchlistName!!.postDelayed(
                        object : Runnable {
                            override fun run() {
                                // The field is looked up again when the delayed task runs, using
                                // the same dialog.
                                watchlistName = mBottomSheetDialog.findViewById(R.id.edit_watchlist_name)
                                watchlistName!!.setText("")
                            }
                        },
                        500L
                    )
                }
            }
        })

        tvLabelCloseBtn = mBottomSheetDialog.findViewById<IconTextView>(R.id.lbl_close_btn)
        tvLabelCloseBtn.typeface = font

        tvIconCloseBtn = mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_close)
        tvIconCloseBtn.typeface = font

        edTxtWl = mBottomSheetDialog.findViewById(R.id.edit_watchlist_name)
        val alphanumericFilter = SymbolInputFilter2
        // Filters run in array order: text is upper-cased, capped at 15 characters, and then
        // passed to SymbolInputFilter2.
        edTxtWl.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(15),
            alphanumericFilter
        )

        // Tapping the field shows the clear icon, asks for the keyboard and focuses the field.
        edTxtWl?.setOnClickListener(ShowInputOnClickListener(mBottomSheetDialog))

        // Stops a name from starting with a lone space.
        edTxtWl!!.addTextChangedListener(SpaceClearingTextWatcher(mBottomSheetDialog))

        btnCancel = mBottomSheetDialog.findViewById(R.id.btnCancelWL)
        // The close label dismisses the sheet, while the close icon only empties the name field.
        mBottomSheetDialog.findViewById<IconTextView>(R.id.lbl_close_btn)
            .setOnClickListener(DismissOnClickListener(mBottomSheetDialog))

        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_close)
            .setOnClickListener(ClearTextOnClickListener(mBottomSheetDialog))

        mBottomSheetDialog.findViewById<TextView>(R.id.btnCancelWL)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Recolors the cancel button with the theme accent, then closes the sheet.
                    btnCancel.setTextColor(
                        ThemeUtils.getRightColor(
                            getContext()!!,
                            R.attr.colorAccent
                        )
                    )
                    mBottomSheetDialog.dismiss()
                }

            })

        btnCreate = mBottomSheetDialog.findViewById(R.id.btnCreateWL)
        mBottomSheetDialog.findViewById<Button>(R.id.btnCreateWL)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    btnCreate.setTextColor(
                        ThemeUtils.getRightColor(
                            getContext()!!,
                            R.attr.colorAccent
                        )
                    )
                    val groupName =
                        mBottomSheetDialog.findViewById<EditText>(R.id.edit_watchlist_name).text.toString()
                    // Surrounding spaces are dropped, so "  ABC " becomes "ABC"; a blank name
                    // shows a toast and keeps the sheet open.
                    val gName = groupName.trim()
                    if (gName.length == 0) {
                        showStatus(
                            R.string.text_add_watchlist_name_msg,
                            null
                        )
                    } else if (manageWatchListViewModel.isNotGuest()) {
                        // Signed-in users create the group through the presenter; guests get a
                        // local GroupEntity added only when absent.
                        manageWatchListViewModel.createGroup(gName)
                        mBottomSheetDialog.dismiss()
                    } else {
                        val group = GroupEntity(0L, gName, true, true, false, false)
                        manageWatchListViewModel.addGroupIfAbsent(group)
                        mBottomSheetDialog.dismiss()
                    }
                }

            })
    }

    override fun showStatus(id: Int, errorMessage: String?) {
        // A null or empty message falls back to the string resource id.
        if (errorMessage.isNullOrEmpty()) {
            Toast.makeText(getContext(), getResources().getString(id), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the main toolbar and hides the basic one; onResume runs after onViewCreated, so this
     * undoes the toolbar setup done in setupRecyclerView.
     */
    override fun onResume() {
        super.onResume()
        getActivity()?.findViewById<Toolbar>(R.id.toolbar)?.visibility =
            View.VISIBLE
        getActivity()?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility =
            View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any exception here is printed and the remaining setup steps are skipped.
        try {
            mManageWatchlistBinding = getBinding()
            font = FontLoader.loadFont(FontLoader.fontPath, getContext()!!)!!
            // Binding and font come first; the list is emptied so the loadWatchlists call inside
            // setupRecyclerView starts a fetch.
            watchlists.clear()
            setupRecyclerView()
            observeWatchlists()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setupRecyclerView() {
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        // The adapter gets the fragment's watchlists list and the presenter.
        mManageAdapter = WatchlistAdapter(
            watchlists,
            getContext()!!,
            manageWatchListViewModel
        )
        mManageWatchlistBinding.manageRecyclerView.layoutManager =
            LinearLayoutManager(getActivity())
        mManageWatchlistBinding.manageRecyclerView.itemAnimator = DefaultItemAnimator()
        // Starts the fetch before the adapter is attached; rows arrive later through the presenter
        // callbacks.
        loadWatchlists()
        mManageWatchlistBinding.manageRecyclerView.adapter = mManageAdapter
        getActivity()?.findViewById<Toolbar>(R.id.toolbar)?.visibility =
            View.GONE
        getActivity()?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility =
            View.VISIBLE

        (getActivity() as MainActivity).setSupportActionBar((getActivity() as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic))
        (getActivity() as MainActivity).getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getActivity()?.findViewById<Toolbar>(R.id.toolbarBasic)
            ?.setNavigationIcon(ThemeUtils.getLeftArrowIcon(getContext()!!))
        getActivity()?.findViewById<TextView>(R.id.toolbar_title_basic)
            ?.text = getResources().getString(R.string.titleManageWatchlist)
    }

    fun observeWatchlists() {
        // Each emitted group list goes to setGroupSelection; a null emission throws because of the
        // force-unwrap.
        manageWatchListViewModel.groupList.observe(this, Observer {
            manageWatchListViewModel.setGroupSelection(it!!)
        })
    }

    /**
     * Shows the message in a snackbar on the coordinator layout; requires the view to exist.
     */
    override fun showError(message: String) {
        val coordinatorLayout =
            view!!.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutManageWatchlist)
        SnackbarHelper.showSnackbar(getContext()!!, coordinatorLayout, message)
    }

}
