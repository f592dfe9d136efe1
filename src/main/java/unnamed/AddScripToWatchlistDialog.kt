/*
 * Builds a bottom-sheet dialog that lists the names of the watchlist groups flagged as selected.
 * When the user taps a name, it closes the dialog, finds the first group with that exact name and
 * asks the view model to add the given exchange instrument. `createDialog` stores the view model
 * in a field that the tap handler reads later, so it must run before any tap.
 */
package unnamed

import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.ssbpl.xts.R

class AddScripToWatchlistDialog {

    /**
     * Set by `createDialog` and read only by `addScripToWatchlist` from the click listener;
     * reading it before `createDialog` throws.
     */
    lateinit var scannerDetailViewModel: ScannerDetailViewModel

    fun createDialog(
        context: Context,
        rowId: Int,
        groupEntity: List<GroupEntity>,
        exchangeSEgment: Int,
        exchangeInstrument: Long,
        scannerDetailViewModel: ScannerDetailViewModel,
    ): Dialog {
        this.scannerDetailViewModel = scannerDetailViewModel

        val mBottomSheetDialog = BottomSheetDialogBuilder().Build(
            context,
            false,
            rowId,
            true,
            false
        )

        val watchlistName: MutableList<String> = ArrayList()
        // Only groups with `isSelected` set give a row. Names keep the order of `groupEntity`, and
        // duplicate names are kept as separate rows.
        groupEntity.forEach { watchlist ->
            if (watchlist.isSelected) {
                watchlistName.add(watchlist.name)
            }

        }

        // Limit the list height when there are more than three watchlists
        if (watchlistName.size > 3) {
            val params =
                mBottomSheetDialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).layoutParams as ConstraintLayout.LayoutParams
            params.height = context.getResources().getDimensionPixelOffset(R.dimen._100sdp)
            mBottomSheetDialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).setLayoutParams(params)
        }
        // With zero names the adapter is still attached, but the list keeps whatever visibility
        // the layout gives it.
        if (watchlistName.size > 0) {
            mBottomSheetDialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).visibility = View.VISIBLE
        }
        val watchlistAdapter: ArrayAdapter<String> =
            ArrayAdapter(context, R.layout.row_add_scrip_to_watchlist, watchlistName)
        mBottomSheetDialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist)?.adapter = watchlistAdapter
        mBottomSheetDialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The dialog closes on every tap, even when nothing is added afterwards.
                    mBottomSheetDialog.dismiss()
                    if (watchlistAdapter.getItem(position) != null) {
                        val selectedScrip = watchlistAdapter.getItem(position)
                        // Only the name is passed on, so the group is looked up again by name
                        // rather than by row position.
                        addScripToWatchlist(selectedScrip!!, groupEntity, exchangeSEgment, exchangeInstrument)
                    }
                }
            }
        return mBottomSheetDialog
    }

    private fun addScripToWatchlist(
        selectedScrip: String,
        groups: List<GroupEntity>,
        exchangeSEgment: Int,
        exchangeInstrument: Long,
    ) {
        // Equal names resolve to the earliest matching group in `groups`.
        var existingGroup = Linq.from(groups)
            .where(ScripNameMatcher(selectedScrip))
            .first()

        // The new item carries the matched group's id together with the segment and instrument the
        // dialog was opened with.
        var addScript = InstrumentItem(0L, existingGroup.id, 0L, exchangeSEgment, exchangeInstrument, "", 0L)
        // For guest sessions a tap only closes the dialog. The second argument is the view model's
        // currently selected group id, not `existingGroup.id`.
        if (scannerDetailViewModel.isNotGuest()) {
            scannerDetailViewModel.addScripToGroup(addScript, scannerDetailViewModel.getSelectedGroup().getId(), selectedScrip)
        }
    }


    /**
     * Exact, case-sensitive match between a group's name and the tapped text.
     */
    internal class ScripNameMatcher(private val scripName: String) :
        Predicate<GroupEntity> {
        override fun apply(input: GroupEntity): Boolean {
            return input.name == scripName
        }
    }


}
