/*
 * Lists important links in a RecyclerView, showing each label and opening its link through an
 * ACTION_VIEW intent when the row is tapped. An empty list is shown as a single placeholder row,
 * and getItemCount and getItemViewType agree on this: 0 links give 1 row of VIEW_TYPE_EMPTY, while
 * 3 links give 3 rows of VIEW_TYPE_NORMAL.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.others.ImportantLinks

class ImportantLinksAdapter(
    private val context: Context?,
    private val linksList: ArrayList<ImportantLinks>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The type depends only on whether the list is empty, never on the position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (linksList.isNotEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val layoutBinding = ItemImpLinksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ImportantLinkViewHolder(layoutBinding)
            }
            VIEW_TYPE_EMPTY -> {
                val layoutBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(layoutBinding)
            }
            else -> {
                // Unknown types fall back to the placeholder row.
                val layoutBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(layoutBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    override fun getItemCount(): Int {
        return if (linksList.size > 0) {
            linksList.size
        } else {
            1
        }
    }

    inner class EmptyViewHolder(private val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {

        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }
    }

    inner class ImportantLinkViewHolder(private val mBinding: ItemImpLinksBinding) : BaseViewHolder(mBinding.root) {

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                mBinding.executePendingBindings()
                mBinding.txtTitleImpLinks.text = linksList.get(position).label
                // The click handler reads the link at the position captured when the row was
                // bound. With a null context, nothing is started.
                mBinding.linkLayout.setOnClickListener { v ->
                    try {
                        val webIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(linksList.get(position).link))
                        context?.startActivity(webIntent)
                    } catch (e: Exception) {
                        // A failure to start the activity, for example when no app handles the
                        // URI, is caught and printed.
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * These are the only two values getItemViewType returns.
         */
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_NORMAL = 1
    }
}
