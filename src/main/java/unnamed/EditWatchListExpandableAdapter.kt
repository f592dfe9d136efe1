/*
 * Shows an expandable, drag-sortable watchlist from viewModel.dataProvider in a RecyclerView, with
 * a delete confirmation on each group row. Group rows are data-bound to their GroupData and
 * restyled from the holder's state flags, while nothing is bound to child rows. A drag can start
 * only from a group's secondary handle. onMoveGroupItem then reorders the provider, rebuilds
 * viewModel.scripList in the new order and hands it to the view model. Every data access
 * dereferences viewModel.dataProvider with !!, so it must be set before binding.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.ui.textView.IconTextView

class EditWatchListExpandableAdapter(
    expandableItemManager: RecyclerViewExpandableItemManager?,
    private val dragEnabled: Boolean,
    private var context: Context,
    private val viewModel: GroupPresenter2
) :
    AbstractExpandableItemAdapter<EditWatchListExpandableAdapter.GroupViewHolder, EditWatchListExpandableAdapter.ChildViewHolder>(),
    ExpandableDraggableItemAdapter<EditWatchListExpandableAdapter.GroupViewHolder, EditWatchListExpandableAdapter.ChildViewHolder> {
    /**
     * Within this class only the two bind methods write it, so it holds the group of the row bound
     * most recently.
     */
    var selectedGroup: GroupData? = null

    /**
     * Because stable ids are enabled in init, these child ids and the group ids below must be
     * unique and unchanging per item.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) =
        viewModel.dataProvider!!.getChildItem(groupPosition, childPosition).childId

    override fun getGroupCount() = viewModel.dataProvider!!.groupCount

    override fun getGroupId(groupPosition: Int) = viewModel.dataProvider!!.getGroupItem(groupPosition).groupId


    @SuppressLint("InflateParams")
    private fun showDeleteDialog(position: Int) {
        val inflater =
            LayoutInflater.from(context)
        // Inflated without a parent because the AlertDialog supplies one through setView below,
        // which is why the lint warning is suppressed.
        val dialogView = inflater.inflate(R.layout.custom_xts_dailog, null)
        val dialog: AlertDialog =
            AlertDialog.Builder(context, R.style.CustomAlertDialog).create()

        val text: TextView = dialogView.findViewById(R.id.txtMessage)
        text.text =
            context.resources.getString(R.string.do_you_really_want_to_delete_this_symbol_static)
        // These casts throw ClassCastException unless custom_xts_dailog declares buttonOK as a
        // Button and the other two ids as TextViews or subclasses.
        val buttonOK = dialogView.findViewById(R.id.buttonOK) as Button
        buttonOK.text = context.getString(R.string.yesDelete)

        val btnCancel = dialogView.findViewById(R.id.buttonCancel) as TextView

        val txtBtnClose = dialogView.findViewById(R.id.btnClose) as TextView
        // The group is looked up again when OK is pressed, using the position captured when the
        // row was last bound.
        buttonOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.storeDeleteSymbol(
                    viewModel.dataProvider!!
                        .getGroupItem(position).instrumentData!!,
                    viewModel.dataProvider!!
                        .getGroupItem(position).instrumentData?.exchangeInstrumentID!!, position
                )
                dialog.dismiss()
            }
        })
        // Cancel and the close icon do the same thing: they only dismiss, leaving the symbol
        // untouched.
        btnCancel.setOnClickListener(DismissDialogClickListener(dialog))
        txtBtnClose.setOnClickListener(CloseDialogClickListener(dialog))
        dialog.setView(dialogView)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Removes index position from both the provider and scripList, so the two must stay aligned by
     * index, and an out-of-range position makes removeAt throw. The full notifyDataSetChanged
     * redraws every row instead of animating the removal.
     */
    fun removeItem(position: Int) {
        viewModel.dataProvider!!.removeGroupItem(position)
        if (viewModel.scripList != null && viewModel.scripList!!.isNotEmpty()) {
            // With more than one entry the list is cast to ArrayList and edited in place; with
            // exactly one entry the removal goes to a fresh copy, which then replaces scripList.
            if (viewModel.scripList!!.size > 1)
                (viewModel.scripList as ArrayList<ScripInfo>).removeAt(position)
            else
                viewModel.scripList = ArrayList(viewModel.scripList!!).also { it.removeAt(position) }
        }
        // notify
        notifyDataSetChanged()
    }

    override fun getChildCount(groupPosition: Int) = viewModel.dataProvider!!.getChildCount(groupPosition)

    /**
     * The binding gets the view model here and is kept by the holder, so bindItem can set the
     * row's GroupData on each bind.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding =
            RowEditWatchlistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.setViewModel(viewModel)
        val view: View = binding.getRoot()
        return GroupViewHolder(view, dragEnabled, binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val binding: ViewDataBinding = RowChildWatchlistBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        val view: View = binding.getRoot()
        return ChildViewHolder(view, false)
    }

    /**
     * Drag start and finish both redraw every row, so onBindGroupViewHolder reapplies the
     * background and handle icon from the new state flags.
     */
    override fun onGroupDragStarted(groupPosition: Int) {
        notifyDataSetChanged()
    }

    override fun onGroupDragFinished(groupPosition: Int, childPosition: Int, pinned: Boolean) {
        notifyDataSetChanged()
    }

    override fun onBindGroupViewHolder(
        holder: GroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        val item: GroupData = viewModel.dataProvider!!.getGroupItem(groupPosition)
        selectedGroup = item
        holder.bindItem(item)
        val sample: View = holder.itemView
        // A new delete listener is attached on every bind and captures groupPosition. The socket
        // endpoint cache is cleared as soon as the dialog opens, before the user confirms or
        // cancels.
        sample.findViewById<IconTextView>(R.id.icon_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDeleteDialog(groupPosition)
                if (!AppConfig.socketUrlEndpoint.getCachedData().isNullOrEmpty()) {
                    AppConfig.socketUrlEndpoint.getCachedData().clear()
                }
            }
        })


        // Despite its name, swipeState holds the expand state flags, which BaseGroupViewHolder
        // keeps in its dragPosition field.
        val dragState: Int = holder.getDragStateFlags()
        val swipeState: Int = holder.getExpandStateFlags()
        val swipeActionState: Int = holder.getSwipeStateFlags()
        // restyle only when one of the states has been updated (highest bit)
        if ((dragState and Int.MIN_VALUE) != 0 ||
            (swipeState and Int.MIN_VALUE) != 0 ||
            (swipeActionState and Int.MIN_VALUE) != 0
        ) {
            // Every branch picks the same elvCollapseBg1 color, and only bit 2 of the drag flags
            // switches the handle to drag_icon_active. For example, dragState = Int.MIN_VALUE or 2
            // gives the active icon, while Int.MIN_VALUE or 1 keeps drag_icon.
            var dragIconResId: Int = R.drawable.drag_icon
            val bgResId: Int
            if ((dragState and 2) != 0) {
                bgResId = ThemeUtils.getAttrColor(
                    context!!,
                    R.attr.elvCollapseBg1
                )
                dragIconResId = R.drawable.drag_icon_active
            } else if ((dragState and 1) != 0) {
                bgResId = ThemeUtils.getAttrColor(
                    context!!,
                    R.attr.elvCollapseBg1
                )
            } else if ((swipeActionState and 2) != 0) {
                bgResId = ThemeUtils.getAttrColor(
                    context!!,
                    R.attr.elvCollapseBg1
                )
            } else if ((swipeActionState and 1) != 0
            ) {
                bgResId = ThemeUtils.getAttrColor(
                    context!!,
                    R.attr.elvCollapseBg1
                )
            } else if ((swipeState and 4) != 0) {
                bgResId = ThemeUtils.getAttrColor(
                    context!!,
                    R.attr.elvCollapseBg1
                )
            } else bgResId = ThemeUtils.getAttrColor(
                context!!, R.attr.elvCollapseBg1
            )
            holder.container.setBackgroundColor(bgResId)
            holder.dragHandle.setBackgroundResource(dragIconResId)
        }

    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder, groupPosition: Int,
        childPosition: Int, viewType: Int
    ) {
        // Child rows bind nothing and only make their parent group the selectedGroup.
        val item: GroupData = viewModel.dataProvider!!.getGroupItem(groupPosition)
        selectedGroup = item
    }

    fun onSwipeGroupItem(holder: GroupViewHolder, viewType: Int): SwipeResultAction? {
        return null
    }

    fun onSwipeChildItem(holder: ChildViewHolder, groupPosition: Int, childPosition: Int): SwipeResultAction? {
        return null
    }

    /**
     * A pinned group never expands or collapses. Otherwise the row must be enabled and clickable
     * and the touch must miss the secondary drag handle, so a press on the handle starts a drag
     * instead of toggling the group.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: GroupViewHolder, groupPosition: Int,
        x: Int, y: Int, expand: Boolean
    ): Boolean {
        val groupData: GroupData = viewModel.dataProvider!!.getGroupItem(groupPosition)
        if (groupData.isPinned) {
            return false
        }
        if (holder.itemView.isEnabled() && holder.itemView.isClickable()) {
            val container = holder.container
            val dragHandle = holder.dragHandleSecondary
            // Converts the touch point into container coordinates by adding 0.5 to the translation
            // and truncating. For example, left 16 with translationX 3.6 gives offsetX 20, so a
            // touch at x 50 is tested at 30.
            val offsetX = container.left + (container.translationX + 0.5f).toInt()
            val offsetY = container.top + (container.translationY + 0.5f).toInt()
            // a touch on the drag handle does not expand or collapse the group
            return !ViewHitTester().isPointInView(dragHandle, x - offsetX, y - offsetY)
        }
        return false
    }

    override fun onCheckGroupCanStartDrag(
        holder: GroupViewHolder, groupPosition: Int,
        x: Int, y: Int
    ): Boolean {
        val container = holder.container
        val dragHandle = holder.dragHandleSecondary
        val offsetX = container.left + (container.translationX + 0.5f).toInt()
        val offsetY = container.top + (container.translationY + 0.5f).toInt()
        // Only drag_handle1 can start a drag; dragHandle is restyled in onBindGroupViewHolder but
        // never hit-tested.
        return ViewHitTester().isPointInView(dragHandle, x - offsetX, y - offsetY)
    }

    override fun onCheckChildCanStartDrag(
        holder: ChildViewHolder, groupPosition: Int, childPosition: Int,
        x: Int, y: Int
    ): Boolean {
        // Children can never be dragged, and the child drag callbacks below do nothing.
        return false
    }

    override fun onChildDragStarted(
        groupPosition: Int, childPosition: Int
    ) {
    }

    override fun onMoveChildItem(
        groupPosition: Int, childPosition: Int,
        id: Int, afterSwipeReaction: Int
    ) {
    }

    override fun onChildDragFinished(
        fromGroupPosition: Int, fromChildPosition: Int,
        toGroupPosition: Int, toChildPosition: Int, result: Boolean
    ) {
    }

    /**
     * For each index i below the old scripList size, the loop finds the first scrip whose
     * expiryTime equals group i's exchangeInstrumentID. It copies that scrip with group i's
     * instrument fields and i as the last argument. Scrips with no match are dropped, so the list
     * can shrink. For example, after moving group 2 to 0, the former group 2's scrip comes first
     * with value 0. The socket cache is then cleared and the new list goes to removeScrips.
     */
    override fun onMoveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {
        viewModel.dataProvider!!.moveGroupItem(fromGroupPosition, toGroupPosition)
        notifyItemMoved(fromGroupPosition, toGroupPosition)
        viewModel.dataManager.setSortedDragNDrop(true)

        val updatedScripts = ArrayList<ScripInfo>()
        for (i in 0 until viewModel.scripList!!.size) {
            val scripInfo: ScripInfo? = Linq.from(viewModel.scripList).where(Predicate<ScripInfo> {
                it.expiryTime ==
                        viewModel.dataProvider!!.getGroupItem(i).instrumentData!!.exchangeInstrumentID!!
            }).firstOrDefault()
            if (scripInfo != null) {
                val updatedScrip = ScripInfo(
                    scripInfo!!.scripCode,
                    scripInfo.lastTradeTime, viewModel.dataProvider!!.getGroupItem(i).instrumentData?.instrumentID!!,
                    viewModel.dataProvider!!.getGroupItem(i).instrumentData?.exchangeSegment!!,
                    viewModel.dataProvider!!.getGroupItem(i).instrumentData?.exchangeInstrumentID!!,
                    viewModel.dataProvider!!.getGroupItem(i).instrumentData?.displayName!!, i.toLong()
                )
                updatedScripts.add(updatedScrip)
            }
        }
        viewModel.scripList = updatedScripts
        AppConfig.socketUrlEndpoint.getCachedData().clear()
        viewModel.removeScrips(viewModel.scripList)
    }

    override fun onCheckChildCanDrop(x: Int, y: Int, fromSwipeType: Int, childPosition: Int): Boolean {
        return false  // no support
    }

    fun onGetChildItemSwipeReactionType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    fun onGetGroupItemSwipeReactionType(groupPosition: Int): Int {
        return 0
    }

    override fun onCheckGroupCanDrop(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    // The whole list is the drag range of a group; children are never dragged.
    override fun onGetGroupItemDraggableRange(holder: GroupViewHolder, groupPosition: Int): ItemDraggableRange? {
        return null
    }

    override fun onGetChildItemDraggableRange(holder: ChildViewHolder, groupPosition: Int, childPosition: Int): ItemDraggableRange? {
        return null
    }

    /**
     * Expand flags are stored in dragPosition and read back unchanged unless disableDragging is
     * true, in which case both ways yield 0. For example, setExpandStateFlags(5) then reports 5 or
     * 0.
     */
    abstract class BaseGroupViewHolder(
        view: View,
        disableDragging: Boolean
    ) : AbstractDraggableSwipeableItemViewHolder(view),
        ExpandableItemViewHolder {

        /**
         * Serves as the swipeable container and as the frame for hit-testing the drag handle, so
         * group and child layouts both need R.id.container.
         */
        val container: ConstraintLayout = view.findViewById(R.id.container)
        private var dragPosition = 0
        private var disableDragging: Boolean

        init {
            this.disableDragging = disableDragging
        }

        override fun setExpandStateFlags(position: Int) {
            dragPosition = if (!disableDragging) position else 0
        }

        override fun getExpandStateFlags(): Int {
            return if (!disableDragging) dragPosition else 0
        }

        override fun getExpandState(): ExpandableItemState {
            return ExpandableItemState().also { it.flags = expandStateFlags }
        }

        override fun getSwipeableContainerView(): View {
            return container
        }
    }

    class GroupViewHolder(
        view: View,
        disableDragging: Boolean,
        binding: RowEditWatchlistBinding
    ) :
        BaseGroupViewHolder(view, disableDragging) {
        /**
         * Set once from the constructor argument in init, so bindItem's safe calls always find it.
         */
        private var binding: RowEditWatchlistBinding? = null
        var dragHandle: View =
            view.findViewById(R.id.drag_handle)
        var dragHandleSecondary: View =
            view.findViewById(R.id.drag_handle1)


        init {
            this.binding = binding
        }

        fun bindItem(item: GroupData) {
            binding?.setItem(item)
            binding?.executePendingBindings()
        }
    }

    /**
     * Child rows reuse the group base class, so they follow the same disableDragging rule for
     * expand flags; they are always created with false.
     */
    class ChildViewHolder(
        view: View,
        disableDragging: Boolean
    ) :
        BaseGroupViewHolder(view, disableDragging)

    init {
        /**
         * setHasStableIds throws once the adapter has observers, so it is called here during
         * construction, before the adapter can be attached.
         */
        PlaceholderClickListener
        setHasStableIds(true)
    }

}
