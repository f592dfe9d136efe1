package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base for this adapter's rows; each subclass fills its views from the adapter position in bind.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(position: Int)

    /** Runs after bind; rows that need no second step leave it empty. */
    open fun refresh() {}
}
