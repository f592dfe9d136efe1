/*
 * Feeds a RecyclerView with rows of peer-company fundamentals, or with one empty-state row when
 * the list holds no peers. Item count and view type both read the same list, so an empty list
 * yields one VIEW_TYPE_EMPTY row, and onCreateViewHolder builds an EmptyHolder for it. Later pages
 * are appended through addPeers, which redraws every row.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnonex.xts.data.models.fundamentals.PeerTable

/**
 * peers is dereferenced with !! in count, type and append, so a null list throws on first use.
 */
class PeerComparisonAdapter(context: Context, private val peers: ArrayList<PeerTable>?, viewModel: PeerComparisonViewModel) : RecyclerView.Adapter<BaseViewHolder>() {

    /** Adds a later page's peers after the rows shown. */
    fun addPeers(more: ArrayList<PeerTable>) {
        peers!!.addAll(more)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Reports 1 when the list is empty so the empty-state row has a slot.
        return if (peers!!.size > 0) peers.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (!peers!!.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.getItemViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder : BaseViewHolder
        holder = when (viewType) {
            VIEW_TYPE_NORMAL -> PeerViewHolder(ItemPeerFundamentalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_EMPTY -> EmptyHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> EmptyHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return holder
    }

    inner class PeerViewHolder(val mBinding: ItemPeerFundamentalBinding) : BaseViewHolder(mBinding.root) {
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            // Any failure while binding is printed, and the row keeps whatever fields were set
            // before it.
            try {
                val peerData = peers?.get(position)!!
                // MCAP is parsed as a number, for example "250000000" becomes 25 after division; a
                // value that does not parse counts as 0, so the row is still fully bound.
                val marketCap: Long = (peerData.MCAP.toDoubleOrNull() ?: 0.0).toLong() / 10000000
                mBinding.valPeerCompanies.text = peerData.SNAME
                mBinding.particularDate.text = peerData.CLOSE1
                mBinding.valChargeInRs.text = peerData.CHANGE
                mBinding.valChargePer.text = peerData.PER_CHANGE
                // EPS and volume go through PriceFormatter.formatValue with 2.0 as its second
                // argument; the other fields are shown as received.
                mBinding.valEps.text = PriceFormatter.formatValue(peerData.EPSc, 2.0)
                mBinding.valTtm.text = peerData.PE
                mBinding.valVolume.text = PriceFormatter.formatValue(peerData.VOLUME, 2.0)
                mBinding.valReturn.text = peerData.PerReturn
                mBinding.valMCAP .text = peerData.MCAP
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds nothing from the list and only flushes the empty view's pending bindings.
     */
    inner class EmptyHolder(val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        override fun bind(position: Int) {
            mBinding.executePendingBindings()
        }
    }

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_NORMAL = 1
    }
}
