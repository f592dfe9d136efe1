/*
 * Shows aboutUsList as RecyclerView rows, or a single placeholder row when the list is empty. The
 * item count and view type look only at whether the list is empty; onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder hands the position to that holder's bind.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnonex.xts.data.models.aboutUs.ProfileData
import com.solnonex.xts.data.models.users.ProfileDataResponse

class AboutUsAdapter(userProfile: ProfileDataResponse, context: Context, private val aboutUsList: ArrayList<ProfileData>): RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * An empty list still reports one item so the placeholder shows: zero entries give 1, and
     * three entries give 3.
     */
    override fun getItemCount() = if (!aboutUsList.isEmpty()) aboutUsList.size else 1
    /**
     * The type ignores position, so every row in one pass has the same type.
     */
    override fun getItemViewType(position: Int) = if (!aboutUsList.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.getItemViewType()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            VIEW_TYPE_NORMAL -> return AboutUsViewHolder(ItemListAboutUsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_EMPTY -> return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
    inner class EmptyViewHolder(val mBinding: EmptyViewBinding): BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) { mBinding.executePendingBindings() }
    }
    inner class AboutUsViewHolder(val mBinding: ItemListAboutUsBinding): BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            // Any exception while binding, such as an index past the end of the list, is printed,
            // and the row keeps the text it last held.
            try {
                val data = aboutUsList[position]
                mBinding.executePendingBindings()
                mBinding.txtLinkAU.text = aboutUsList[position].txtLink
                mBinding.txtMemberIDAUValue.text = aboutUsList[position].txtMemberIDAUValue
                mBinding.txtSEBIIDAUValue.text = aboutUsList[position].txtSEBIIDAUValue
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_NORMAL = 1
    }
}
