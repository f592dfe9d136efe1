/*
 * RecyclerView adapter that shows log strings, or one empty-state row when the list is null or
 * empty. In the empty case getItemCount reports one row and getItemViewType picks the empty type,
 * so onCreateViewHolder builds an EmptyViewHolder. Otherwise each row gets a LogViewHolder, which
 * splits its string on "-- " into a date-time part and a name. addItems appends a batch and
 * refreshes the whole list.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LogsAdapter(
  private val items: MutableList<String>?,
  private val context: Context, viewModel: LogsPresenter
) : RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * The two view types select the placeholder row or a log row.
   */
  companion object {
    private const val EMPTY_LIST_ITEM_TYPE = 0
    private const val LOG_ITEM_TYPE = 1
  }


  /* Add new items to the list and refresh adapter  */
  fun addItems(items: List<String>) {
    // Requires a non-null list; the !! throws on null.
    this.items!!.addAll(items)
    notifyDataSetChanged()
  }

  /* Clear the items list */
  fun clear() {
    // No notify call happens here, so a refresh must follow for the view to change.
    items!!.clear()
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      // The type depends only on whether any items exist, not on position, so every row is a log
      // row when the list is non-empty.
      items != null && items.isNotEmpty() -> {
        LOG_ITEM_TYPE
      }
      else -> {
        EMPTY_LIST_ITEM_TYPE
      }
    }
  }

  override fun onBindViewHolder(
    baseViewHolder: BaseViewHolder,
    position: Int
  ) {
    baseViewHolder.bind(position)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseViewHolder {
    // The font must be loadable before any view is created
    FontLoader.loadFont(FontLoader.fontPath, context)!!
    // Unknown types fall back to the empty view.
    return when (viewType) {
      EMPTY_LIST_ITEM_TYPE -> {
        val emptyBinding =
          EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        EmptyViewHolder(emptyBinding)
      }
      LOG_ITEM_TYPE -> {
        val itemLogsBinding =
          ItemLogsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        LogViewHolder(itemLogsBinding)
      }
      else -> {
        val emptyBinding =
          EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        EmptyViewHolder(emptyBinding)
      }
    }
  }

  override fun getItemCount(): Int {
    // Reports one row when there are no items so the empty view appears; 3 items give 3, while an
    // empty or null list gives 1.
    return if (items != null && items!!.size > 0) {
      items!!.size
    } else {
      1
    }
  }

  /**
   * ViewHolder for empty list view
   */
  inner class EmptyViewHolder(private val binding: EmptyViewBinding) : BaseViewHolder(
    binding.root
  ), ItemListenerHolder.ItemListener {
    public override fun bind(position: Int) {
      val emptyViewModel = ItemListenerHolder(this)
      binding.viewModel = emptyViewModel
    }
  }

  /**
   * ViewHolder for date/times  view
   */
  inner class LogViewHolder(private val binding: ItemLogsBinding) :
      BaseViewHolder(
        binding.root
      ) {
    private var item: IndexTimeModel? = null
    public override fun bind(position: Int) {
      try {
        // Position indexes the list directly; the empty-state row never binds here because its
        // type builds an EmptyViewHolder.
        val indexTimeItem = items!![position]
        item = IndexTimeModel(indexTimeItem)
        binding.setModel(item)
        // For "A-- B", tokens[0] is "A" and tokens[1] is "B"; a string without the separator has
        // no tokens[1], and the resulting exception is caught below.
        val tokens = indexTimeItem.split("-- ")
        // Each pass writes the same first two tokens, so the result equals a single pass.
        for (token in tokens) {
          binding.txtTime.text = DateUtils2.dashDateToTime(tokens[0])
          binding.txtDate.text = DateUtils2.dashDateToDayMonthYear(tokens[0])
          binding.txtIndexName.text = tokens[1]
        }
        binding.executePendingBindings()
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }

  }

}
