/*
 * Lists news items as collapsible rows, or one placeholder row when newsList is empty. Count and
 * view type depend only on whether the list is empty. Each news row renders the HTML body,
 * reformats the date, shows the heading and starts collapsed; tapping the header toggles the body
 * and swaps the open and close icons.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnonex.xts.data.models.fundamentals.NewsTable

import java.text.SimpleDateFormat

class NewsAdapter3(context: Context, private val newsList: ArrayList<NewsTable>?, viewModel: FundamentalsNewsPresenter) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * newsList is nullable in type but must hold a list here, since !! throws on null.
     */
    override fun getItemViewType(position: Int): Int { return if (!newsList!!.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY }
    /**
     * Zero items still count as 1 so the placeholder shows.
     */
    override fun getItemCount(): Int { return if (newsList!!.size > 0) newsList.size else 1 }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.getItemViewType()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            VIEW_TYPE_NORMAL -> return NewsViewHolder(ItemNewsFundamentalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_EMPTY -> return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> return EmptyViewHolder(EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) { override fun bind(position: Int) { mBinding.executePendingBindings() } }
    inner class NewsViewHolder(private val mBinding: ItemNewsFundamentalBinding) : BaseViewHolder(mBinding.root) {
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            try {
                val currentNews = newsList?.get(position)!!
                // API 24 and later take the flags overload, and older devices fall back to the
                // single-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { mBinding.newsDesc.text = Html.fromHtml(currentNews.News_Body, Html.FROM_HTML_MODE_LEGACY) }
                else { mBinding.newsDesc.text = Html.fromHtml(currentNews.News_Body) }
                // Input must be month/day/year with 24-hour time, and output is a short month
                // name, day and year in the default locale. A parse failure jumps to the catch and
                // leaves the rest of the row unbound.
                val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
                val date = sdf.parse(currentNews.News_date)
                val format2 = SimpleDateFormat("MMM-dd-yyyy")
                val current: String = format2.format(date)
                println(current)
                mBinding.lblNewsDate.text = format2.format(date)
                mBinding.lblNewsDateHeader.text = currentNews.News_Head
                // Every bind resets the row to collapsed, since a recycled holder may still be
                // showing an expanded body.
                mBinding.constraintLayoutNewsBody.visibility = View.GONE
                mBinding.newsClose.visibility = View.VISIBLE
                mBinding.newsOpen.visibility = View.GONE
                mBinding.newsClose.gravity = Gravity.END
                // The listener reads the current visibility, so one handler works both ways; each
                // bind replaces it.
                mBinding.newsHeader.setOnClickListener {
                    if (mBinding.constraintLayoutNewsBody.visibility == View.VISIBLE) {
                        mBinding.constraintLayoutNewsBody.visibility = View.GONE
                        mBinding.newsClose.visibility = View.VISIBLE
                        mBinding.newsOpen.visibility = View.GONE
                    } else {
                        mBinding.constraintLayoutNewsBody.visibility = View.VISIBLE
                        mBinding.newsClose.visibility = View.GONE
                        mBinding.newsOpen.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    companion object {
        const val VIEW_TYPE_EMPTY = 0
        const val VIEW_TYPE_NORMAL = 1
    }
}
