/*
 * Builds a bottom-sheet dialog that lists the names of the editable groups and, when one is
 * tapped, adds the given symbol to that group through the presenter. createAddScripDialog stores
 * the presenter and wires the list, so it must run before addScrip can be used. addScrip looks up
 * the tapped name in the full group list to get the group id, empties the shared scrip cache, then
 * hands the request to the presenter.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.local.db.entity.GroupEntity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.constraintlayout.widget.ConstraintLayout

import br.com.zbra.androidlinq.Linq
import com.ssbpl.xts.R

class AddScripDialog {

    /**
     * Set only by createAddScripDialog; calling addScrip on an instance that never built a dialog
     * throws UninitializedPropertyAccessException.
     */
    lateinit var addScripViewModel: GroupSymbolPresenter

    fun createAddScripDialog(context: Context, data: Int, groupEntity: List<GroupEntity>, symbolType: Int, uniqueKey: Long, addScripViewModel: GroupSymbolPresenter): Dialog {
        this.addScripViewModel = addScripViewModel
        val builder = BottomSheetDialogBuilder()
        val dialog = builder.createBottomSheet(context, false, data, true, false)
        val items: MutableList<String> = ArrayList()

        // Extract groupNames using forEach loop
        groupEntity.forEach { groupEntity1 ->
            if (groupEntity1.isEditable) {
                items.add(groupEntity1.groupName)
            }
        }

        // With more than three names the list height is fixed to the _100sdp dimension so the
        // sheet stays short; with three or fewer the layout's own height is kept.
        if (items.size > 3) {
            val params = dialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).layoutParams as ConstraintLayout.LayoutParams
            params.height = context.resources.getDimensionPixelOffset(R.dimen._100sdp)
            dialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).layoutParams = params
        }

        // The list is made visible only when at least one editable group exists; with none it
        // keeps whatever visibility the layout gives it.
        if (items.size > 0) {
            dialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).visibility = View.VISIBLE
        }

        val adapter = ArrayAdapter(context, R.layout.row_add_scrip_to_watchlist, items)
        dialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist)?.adapter = adapter

        // The sheet is dismissed before the add request, so it closes even if the add fails.
        dialog.findViewById<ListView>(ViewIds.listAddScripToWatchlist).setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            val s = adapter.getItem(position)

            if (s != null) {
                addScrip(s, groupEntity, symbolType, uniqueKey)
            }
        }

        return dialog
    }


    fun addScrip(groupName: String, groupEntity: List<GroupEntity>, symbolType: Int, uniqueKey: Long) {
        // The lookup runs over every group, not just editable ones, so with duplicate names the
        // first group in list order wins, even a non-editable one.
        val filterResult = Linq.from(groupEntity).where(ScripNameMatcher(groupName)).firstOrDefault()
        // Only the group id, symbol type and unique key come from the arguments; the other fields
        // are fixed values.
        val scripInfo = ScripInfo(0, filterResult.groupId, 0, symbolType, uniqueKey, "", 0)
        AppConfig.instance.scripCache.clear()
        addScripViewModel.addScripToUserGroup(scripInfo, addScripViewModel.dataManager.getUserId(), groupName)
    }

    // Matches the group whose name equals the selected one
    class ScripNameMatcher(private val groupName: String) : Predicate<GroupEntity> {
        /**
         * Plain string equality, so the match is case-sensitive and exact.
         */
        override fun apply(groupEntity: GroupEntity): Boolean {
            return groupEntity.groupName == groupName
        }
    }

}
