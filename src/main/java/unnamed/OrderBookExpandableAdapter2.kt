/*
 * Shows GTT orders as an expandable RecyclerView list built on the advrecyclerview
 * AbstractExpandableItemAdapter, with one group row per order and one detail child row under it.
 * Every count, ID and item is read on demand from gttBookViewModel.gttDetails, so that provider
 * must be loaded before the list asks for rows. Group binding splits the instrument's display name
 * into a symbol and an expiry, then colours the action and status badges. Child binding passes the
 * same group data to a data-bound layout whose click handler is the presenter. Tapping a group row
 * calls the presenter's onGroupExpanded instead of expanding the row, and updateOrder patches one
 * order in place or asks the presenter to reload the book.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.orderBook.OrderBookDetailsModel
import com.solnonex.xts.data.models.orderBook.OrderBookResponse
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

class OrderBookExpandableAdapter2(private val context: Context, private val gttBookViewModel: GttOrderPresenter) :
	com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter<OrderBookExpandableAdapter2.GroupViewHolder, OrderBookExpandableAdapter2.ChildViewHolder>() {


	/**
	 * Scratch holder for the group item being bound; each bind method overwrites it before reading
	 * it, so it carries no state from one call to the next.
	 */
	private var currentGroupItem: AbstractExpandableDataProvider.Companion.GroupData? = null

	init {
		// Stable IDs make RecyclerView key rows by getGroupId and getChildId, so those IDs must
		// stay unique and fixed for each order across updates.
		setHasStableIds(true)
	}

	override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {

		val binding = RowParentOrderTradeBookBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false)

		return GroupViewHolder(binding.root, binding)
	}

	override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {

		val binding = RowChildGttOrderBookBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false)

		// Every child row's data-bound click handlers are routed to the presenter.
		binding.setClickHandler(gttBookViewModel)

		return ChildViewHolder(binding.root, binding)
	}

	override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, viewType: Int) {

		// Any failure below, such as a null provider or data that is not an Order, is printed, and
		// the rest of this row keeps whatever it showed before.
		try {

			currentGroupItem = gttBookViewModel.gttDetails?.getGroupItem(groupPosition)

			// bindGroup runs executePendingBindings, so the data-bound values are applied before
			// the direct text assignments below.
			holder.bindGroup(currentGroupItem!!)

			val order = currentGroupItem?.data as Order

			// A Futures name containing a space is split into symbol and expiry: "NIFTY 25JAN FUT"
			// gives symbol "NIFTY" and expiry "25JAN", and tokens after the second are not shown.
			if (SessionConfig.getInstrumentType(currentGroupItem?.instrumentData?.instrumentType.toString()) == "Futures"
				&& currentGroupItem?.instrumentData?.displayName!!.contains(" ")) {
				val list =
					currentGroupItem?.instrumentData?.displayName!!.split(
						" "
					)
				holder.binding.txtSymbolName.text = list[0]
				holder.binding.txtScripExpire.visibility = View.VISIBLE
				holder.binding.txtScripExpire.text = list[1]
			} else if (SessionConfig.getInstrumentType(currentGroupItem?.instrumentData?.instrumentType.toString())==
				"Options"&&
				currentGroupItem?.instrumentData?.displayName!!.contains(" ")) {
				val list =
					currentGroupItem?.instrumentData?.displayName!!.split(
						" "
					)
				// symbol name without the second token, which is shown as expiry
				var name=""
				// Example: "NIFTY 25JAN 18000 CE" gives expiry "25JAN" and symbol " NIFTY 18000
				// CE", with each kept token prefixed by a space.
				for(i in list.indices){
					if(i!=1)
						name +=" "+list[i]
				}
				holder.binding.txtSymbolName.text = name
				holder.binding.txtScripExpire.visibility = View.VISIBLE
				holder.binding.txtScripExpire.text = list[1]
			}else
				holder.binding.txtSymbolName.text = currentGroupItem?.instrumentData?.displayName
			holder.binding.txtSeries.text = currentGroupItem?.instrumentData?.series
			// The click looks up the group again at tap time, using the position captured when the
			// row was bound; if the presenter's data is null, nothing happens.
			holder.itemView.setOnClickListener {
				gttBookViewModel.data?.onGroupExpanded(gttBookViewModel.gttDetails!!.getGroupItem(groupPosition))
			}

			// Status styling runs last, after the name fields, and takes the same group item.
			bindOrderStatus(holder, currentGroupItem!!)
		}
		catch (e:Exception){
			e.printStackTrace()
		}
	}

	override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
		// Child rows take the theme's expanded-row background, so they stand apart from group
		// rows.
		holder.container.setBackgroundColor(ThemeUtils.getColor(context, R.attr.elvExpandBg))
		// The child binds the parent group's data rather than a child item, so its fields come
		// from the same Order as the group row.
		currentGroupItem = gttBookViewModel.gttDetails!!.getGroupItem(groupPosition)
		holder.bindChild(currentGroupItem!!)
	}

	@SuppressLint("SetTextI18n")
	fun bindOrderStatus(holder: GroupViewHolder, data: AbstractExpandableDataProvider.Companion.GroupData) {
		// A new rounded drawable is built for each bind, because one instance is set as the status
		// background and tinted for that status.
		val drawable = GradientDrawable()
		drawable.cornerRadius = 5f
		val order = data.data as Order
		// Only the exact strings BUY and SELL restyle the action label; any other action leaves
		// its colour and ring unchanged.
		when (order.action) {
			"BUY" -> {
				holder.binding.txtAction.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.buyTextColor
					)
				)
				holder.binding.txtAction.background =
					ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
			}
			"SELL" -> {
				holder.binding.txtAction.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.sellTextColor
					)
				)
				holder.binding.txtAction.background =
					ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
			}
		}
		// Statuses map to five theme colour pairs. Filled uses the completed pair. Rejected and
		// ReplaceReject use the rejected pair. CancelReject, PendingCancel, Cancelled and
		// CancelledAfterMarketOrder use the cancel pair. PartiallyFilled, Triggered and
		// ModifyAfterMarketOrderReqReceived use the partial pair. New, AMORequestReceived,
		// TriggerPending, Replaced and any unmatched string use the open pair. Matching is exact
		// and case-sensitive.
		when (order.status) {
			"Filled" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.completedOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.completedOrderTextColor
					)
				)
			}
			"Rejected" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.rejectedOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.rejectedOrderTextColor
					)
				)
			}
			"CancelReject" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.cancelOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.cancelOrderTextColor
					)
				)
			}
			"ReplaceReject" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.rejectedOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.rejectedOrderTextColor
					)
				)
			}
			"New" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.openOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.openOrderTextColor
					)
				)
			}
			"PendingCancel" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.cancelOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.cancelOrderTextColor
					)
				)
			}
			"AMORequestReceived" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.openOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.openOrderTextColor
					)
				)
			}
			"TriggerPending" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.openOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.openOrderTextColor
					)
				)
			}
			"ModifyAfterMarketOrderReqReceived" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.partialOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.partialOrderTextColor
					)
				)
			}
			"Cancelled" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.cancelOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.cancelOrderTextColor
					)
				)
			}
			"CancelledAfterMarketOrder" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.cancelOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.cancelOrderTextColor
					)
				)
			}
			"PartiallyFilled" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.partialOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.partialOrderTextColor
					)
				)
			}
			"Replaced" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.openOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.openOrderTextColor
					)
				)
			}
			"Triggered" -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.partialOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.partialOrderTextColor
					)
				)
			}
			else -> {
				drawable.setColor(ThemeUtils.getColor(context, R.attr.openOrderBg))
				holder.binding.txtOrderStatus.background = drawable
				holder.binding.txtOrderStatus.setTextColor(
					ThemeUtils.getColor(
						context,
						R.attr.openOrderTextColor
					)
				)
			}
		}
		// The order type label is made visible whatever the status.
		holder.binding.txtOrderType.visibility=View.VISIBLE
	}

	/**
	 * These provider accessors use !!, so they throw NullPointerException if gttDetails is null
	 * when RecyclerView queries the adapter.
	 */
	override fun getGroupId(groupPosition: Int): Long {
		return gttBookViewModel.gttDetails!!.getGroupItem(groupPosition).groupId
	}

	override fun getGroupCount(): Int {
		return gttBookViewModel.gttDetails!!.groupCount
	}

	override fun getChildId(groupPosition: Int, childPosition: Int): Long {
		return gttBookViewModel.gttDetails!!.getChildItem(groupPosition,childPosition).childId
	}

	override fun getChildCount(groupPosition: Int): Int {
		return gttBookViewModel.gttDetails!!.getChildCount(groupPosition)
	}

	/** Rows do not expand on a tap: the tap opens the GTT order's sheet (onBindGroupViewHolder). */
	override fun onCheckCanExpandOrCollapseGroup(holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean = false

	/**
	 * There is a single group layout and a single child layout, so both view-type methods return
	 * 0.
	 */
	override fun getGroupItemViewType(groupPosition: Int): Int {
		return 0
	}

	override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
		return 0
	}

	/**
	 * Both row layouts need a ConstraintLayout with id container; the lookup fails at construction
	 * without it.
	 */
	abstract class BaseChildHolder(v: View) : com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder(v) {
		val container: ConstraintLayout = v.findViewById(R.id.container)

		var stateFlags: Int = 0

		val expandableContainer: View
			get() = container

	}

	class GroupViewHolder(v: View, private val groupBinding: RowParentOrderTradeBookBinding) : BaseChildHolder(v) {
		/**
		 * The handle that canDrag hit-tests against.
		 */
		val dragHandle: View = v.findViewById(ViewIds.drag_handle1)

		init {
			val dividerTrade: ConstraintLayout = v.findViewById(ViewIds.dividerTrade)
		}

		/**
		 * Exposes the group binding so the adapter can set text and styles directly.
		 */
		val binding: RowParentOrderTradeBookBinding
			get() = groupBinding

		fun bindGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
			groupBinding.item = item
			groupBinding.executePendingBindings()
		}
	}

	class ChildViewHolder(v: View, private val childBinding : RowChildGttOrderBookBinding) : BaseChildHolder(v) {

		init {
			v.context
		}

		/**
		 * Sets the group data on the child layout; for CO and BO products the cancel label is
		 * changed to Exit before pending bindings are run.
		 */
		fun bindChild(item: AbstractExpandableDataProvider.Companion.GroupData) {
			try {
				childBinding.setGroupData(item)
				val order = item.data as Order
				if(order.productType=="CO" || order.productType=="BO"){
					val txtCancel = childBinding.root.findViewById<TextView>(ViewIds.lbl_cancel)
					txtCancel.text = "Exit"
				}
				childBinding.executePendingBindings()
			}
			catch (e:Exception){
				e.printStackTrace()
			}
		}
	}

	/**
	 * Returns true when the touch lies outside the drag handle, so a drag can start anywhere on
	 * the row except the handle; rows that are disabled or not clickable never drag.
	 */
	fun canDrag(holder: GroupViewHolder, dragPositions: Int, x: Int, y: Int, isDragging: Boolean): Boolean {
		var result = false

		if (holder.itemView.isEnabled && holder.itemView.isClickable) {
			// Touch points are moved into the container's frame, with the translation rounded by
			// adding 0.5 and truncating: left 16, translationX 10.4 and touch x 40 give offsetX 26
			// and a test x of 14.
			val offsetX = holder.container.left + (holder.container.translationX + 0.5f)
				.toInt()
			val offsetY = holder.container.top + (holder.container.translationY + 0.5f)
				.toInt()


			val dragHandleView: View = holder.dragHandle
			result = !ViewHitTester().isPointInView(dragHandleView, x - offsetX, y - offsetY)
		}

		return result
	}

	/**
	 * Replaces the data of the first group whose orderID matches, fires notifyChange on that item
	 * and redraws the whole list; an unknown ID calls fetchGttOrderBook instead.
	 */
	fun updateOrder(order: Order){
		try {
			// If gttDetails is null, the !! throws and the catch prints it, so neither an update
			// nor a reload happens.
			var size = gttBookViewModel.gttDetails?.groupCount!!
			var isExistingOrder = false
			for(item in 0 until  size){
				if((gttBookViewModel.gttDetails!!.getGroupItem(item).data as Order).orderID == order.orderID){
					gttBookViewModel.gttDetails!!.getGroupItem(item).data = order
					gttBookViewModel.gttDetails!!.getGroupItem(item).notifyChange()
					// notifyDataSetChanged rebinds every visible row, not just the one that
					// changed.
					notifyDataSetChanged()
					isExistingOrder = true
					break
				}
			}
			if(!isExistingOrder){
				// A GTT order the book does not show yet: the book is read again with its
				// instruments and quotes.
				gttBookViewModel.fetchGttOrderBook()
			}
		}
		catch (e:Exception){
			e.printStackTrace()
		}
	}
}
