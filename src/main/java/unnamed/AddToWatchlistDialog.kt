/*
 * Builds a bottom-sheet list that shows only the editable watchlists. A tap closes the sheet and
 * asks the holdings presenter to check the instrument against the picked group for the current
 * user.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.ssbpl.xts.R

/**
 * The holdings screen's add-to-watchlist sheet: it lists the user's editable watchlists and adds
 * the holding's instrument to the one picked (HoldingsPresenter.checkScripInGroup).
 */
class AddToWatchlistDialog {

    fun createDialog(context: Context, layoutRes: Int, groups: List<GroupEntity>, exchangeSegment: Int,
                     exchangeInstrumentId: Long, holdingViewModel: HoldingsPresenter): Dialog {
        val dialog = BottomSheetDialogBuilder().build(context, false, layoutRes, true, false)
        val editable = groups.filter { it.isEditable }
        // The layout passed as layoutRes must contain listAddScripToWatchlist, or the next line
        // fails on a null list.
        val list = dialog.findViewById<ListView>(R.id.listAddScripToWatchlist)
        list.visibility = View.VISIBLE
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, editable.map { it.groupName })
        list.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            // Positions index the filtered list, not groups: with groups A (read-only), B and C,
            // the second row is C.
            val group = editable[position]
            val scrip = ScripInfo(0, group.groupId, 0, exchangeSegment, exchangeInstrumentId, "", 0)
            holdingViewModel.checkScripInGroup(scrip, holdingViewModel.dataManager.getUserId(), group.groupName)
        }
        return dialog
    }
}
