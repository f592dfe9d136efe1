/*
 * RecyclerView adapter for exchange messages that shows a single placeholder row when the list is
 * null or empty. `getItemCount` and `getItemViewType` agree on this: an empty list gives one row
 * of type 0, built as an `EmptyViewHolder`. Otherwise there is one type-1 row per message, each
 * bound to a new `ItemExchangeMessageViewModel`. `addMessages` appends and redraws everything,
 * while `clearMessages` does not notify the view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.message.MessageList

/**
 * `messages` may be null for display, but `addMessages` and `clearMessages` need it non-null or
 * they throw.
 */
class MessageListAdapter(
    private val messages: MutableList<MessageList>?,
    private val context: Context,
    viewModel: MessageViewModel,
) : RecyclerView.Adapter<BaseViewHolder>() {


    fun addMessages(list: List<MessageList>) {
        messages!!.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * No notify here, so the caller must refresh the view or follow with `addMessages`.
     */
    fun clearMessages() = messages!!.clear()

    // 1 shows message rows, 0 shows the empty placeholder
    override fun getItemViewType(position: Int): Int {
        return if (!messages.isNullOrEmpty()) {
            1
        } else {
            0
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Runs for every holder created and throws if the loader returns null.
        FontLoader.loadFont(
            FontLoader.fontPath,
            context
        )!!
        return when (viewType) {
            0 -> {
                val viewBinding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                EmptyViewHolder(viewBinding)
            }
            1 -> {
                val viewBinding = ItemExchangeMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                MessageViewHolder(viewBinding)
            }
            else -> {
                val viewBinding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                EmptyViewHolder(viewBinding)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 0 messages gives 1 placeholder row; 3 messages give 3 message rows.
        return if (messages != null && messages.size > 0) {
            messages.size
        } else {
            1
        }

    }

    inner class MessageViewHolder(private val mBinding: ItemExchangeMessageBinding) :
        BaseViewHolder(mBinding.root) {

        var itemViewModel: ItemExchangeMessageViewModel? = null
        override fun bind(position: Int) {
            // Failures, such as an index left stale after `clearMessages`, are printed and leave
            // the row's previous binding in place.
            try {
                val messageList = messages!![position]
                itemViewModel = ItemExchangeMessageViewModel(messageList)
                mBinding.setViewModel(itemViewModel) // the setter: the binding's field of that name would skip the rebind
                // Applies the new values inside `bind` rather than on the next frame, so a
                // recycled row does not briefly show another message.
                mBinding.executePendingBindings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root), ItemListenerHolder.ItemListener {
        override fun bind(position: Int) {
            try {
                // The holder itself is the listener given to the placeholder's view model.
                val emptyItemViewModel = ItemListenerHolder(this)
                mBinding.viewModel = emptyItemViewModel
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {}
}
