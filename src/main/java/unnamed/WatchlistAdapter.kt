/*
 * RecyclerView adapter for managing watchlist groups. It shows one row per WatchItem, or a single
 * placeholder row when the list is null or empty. Rows let the user make a group the default or
 * delete it. Each action goes to the server through watchViewModel for non-guest users and is
 * handled locally for guests. appendItems and clearItems change the constructor's list in place,
 * and only appendItems notifies the view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.ui.textView.IconTextView

class WatchlistAdapter(
  private val items: MutableList<WatchItem>?,
  private val context: Context,
  val watchViewModel: GroupPresenter4
) : RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * View type 0 is the placeholder row and 1 is a group row.
   */
  companion object {
    private const val EMPTY_VIEW_TYPE = 0
    private const val ITEM_VIEW_TYPE = 1
  }

  interface OnItemActionListener {
  }


  /**
   * The type depends on the whole list, not on position: any non-empty list makes every row a
   * group row.
   */
  override fun getItemViewType(position: Int): Int {
    return if (items != null && items.isNotEmpty()) {
      ITEM_VIEW_TYPE
    } else {
      EMPTY_VIEW_TYPE
    }
  }

  /**
   * Listeners capture the position as it was at bind time, so a tap acts on whatever item sits at
   * that index when it happens.
   */
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    holder.bind(position)

    // The try covers only attaching listeners. Code inside the click handlers runs later, outside
    // it, so a null items or groupName there is not caught.
    try {

      if (holder.itemViewType == ITEM_VIEW_TYPE) {
        holder.itemView.setOnClickListener {
          // A tap on the whole row is ignored at position 0, while the defaultGroup label below
          // reacts on every row, including 0.
          if (position != 0) {
            if (items != null && items.size > position) {
              if (watchViewModel.isNotGuest()) {
                watchViewModel.setDefaultGroupOnServer(items[position])
              } else {
                watchViewModel.markGroupDefault(items[position])
              }
            }
          }
        }

        holder.itemView.findViewById<TextView>(R.id.defaultGroup).setOnClickListener {
            if (items != null && items.size > position) {
              if (watchViewModel.isNotGuest()) {
                watchViewModel.setDefaultGroupOnServer(items[position])
              } else {
                watchViewModel.markGroupDefault(items[position])
              }
            }
        }

        holder.itemView.findViewById<IconTextView>(R.id.icon_delete_manage_wl)
            .setOnClickListener {
                // The view is notified before the delete request starts. The remote delete also
                // receives the position.
                notifyDataSetChanged()
                if(watchViewModel.isNotGuest()) {
                  watchViewModel.deleteGroupRemote(items!![position].groupName!!, position)
                } else {
                  watchViewModel.deleteGroup(items!![position].groupName!!)
                }
            }
      }


    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    // Unknown view types fall back to the placeholder layout.
    return when (viewType) {
      ITEM_VIEW_TYPE -> {
        val itemBinding = ItemManageViewBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
        ItemViewHolder(itemBinding)
      }

      EMPTY_VIEW_TYPE -> {
        val emptyBinding = ItemManageEmptyViewBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
        EmptyViewHolder(emptyBinding)
      }

      else -> {
        val emptyBinding: ItemManageEmptyViewBinding = ItemManageEmptyViewBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
        EmptyViewHolder(emptyBinding)
      }
    }
  }

  /**
   * Example: a null or empty list gives a count of 1 (the placeholder); a list of 3 items gives 3.
   */
  override fun getItemCount(): Int {
    return if (items != null && items.size > 0) {
      items.size
    } else {
      1
    }
  }

  inner class ItemViewHolder(val binding: ItemManageViewBinding) : BaseViewHolder(binding.root),
    SymbolDataViewModel.ItemCallback {

    private var itemViewModel: SymbolDataViewModel? = null;
    override fun bind(position: Int) {
      // items is non-null here, because group rows exist only when the list is non-null and
      // non-empty.
      val item = items!![position]
      itemViewModel = SymbolDataViewModel(item,this)
      binding.viewModel = itemViewModel;
      binding.executePendingBindings()

      // A default group gets the blue ring and hides the delete icon, so it cannot be deleted from
      // its row. Other groups get the green ring and show the icon.
      if (item.isDefault){
        itemView.findViewById<TextView>(R.id.defaultGroup).setTextColor(
          ThemeUtils.resolveAttr(context, R.attr.openOrderTextColor)
        )
        itemView.findViewById<TextView>(R.id.defaultGroup).background = ContextCompat.getDrawable(context, R.drawable.circular_ring_blue_filled)
        itemView.findViewById<TextView>(R.id.defaultGroup).text = context.resources.getString(R.string.default1)
        itemView.findViewById<IconTextView>(R.id.icon_delete_manage_wl).visibility = View.GONE
      }else{
        itemView.findViewById<TextView>(R.id.defaultGroup).setTextColor(
          ThemeUtils.resolveAttr(context, R.attr.completedOrderTextColor)
        )
        itemView.findViewById<TextView>(R.id.defaultGroup).background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
        itemView.findViewById<TextView>(R.id.defaultGroup).text = context.getString(R.string.marketDefault)
        itemView.findViewById<IconTextView>(R.id.icon_delete_manage_wl).visibility = View.VISIBLE
      }
    }
  }

  inner class EmptyViewHolder(val binding: ItemManageEmptyViewBinding) :
    BaseViewHolder(binding.root),
    ListenerHolder.Listener {

    /**
     * position is not used. Tapping the placeholder asks watchViewModel to refresh.
     */
    override fun bind(position: Int) {
      val listenerHolder = ListenerHolder(this);
      binding.setViewModel(listenerHolder);
      binding.emptyViewLayout.setOnClickListener {
        watchViewModel.refreshView()
      }
    }
  }

  /**
   * Adds to the constructor's list itself, so a caller holding that list sees the change. A null
   * list throws NullPointerException.
   */
  fun appendItems(blogList: List<WatchItem>) {
    items!!.addAll(blogList)
    notifyDataSetChanged()
  }

  /**
   * The view is not notified here, so old rows stay on screen until a later notify.
   */
  fun clearItems() {
    items!!.clear()
  }

  fun setListener(listener: OnItemActionListener) {

  }
}
