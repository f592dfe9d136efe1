/*
 * Shows news items in a RecyclerView, or a single empty-state row when the list is empty. Each
 * bind parses the item's data string as JSON into NewsDetails and shows title, time, date, caption
 * and an HTML description from it. Only one row is meant to be expanded at a time:
 * selectedPosition remembers the last clicked row, and a click elsewhere collapses that row
 * through the RecyclerView passed in before expanding the new one. Expansion is also saved on each
 * NewsItem's isExpand, so a rebind restores it. addNews appends items and refreshes all rows,
 * while clearNews empties the list without notifying.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.news.NewsDetails
import com.solnonex.xts.data.models.news.NewsItem

class NewsAdapter(
    context: Context?,
    val newsList: ArrayList<NewsItem>,
    var newsViewModel: NewsPresenter,
    var newsRecyclerView: RecyclerView
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Stays NO_POSITION until the first expand click, then holds the position of the row last
     * clicked, whether it was expanded or collapsed.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val binding: EmptyViewBinding =
                    EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                EmptyViewHolder(binding)
            }
            VIEW_TYPE_NORMAL -> {
                val binding: ItemNewsBinding =
                    ItemNewsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                NewsViewHolder(binding)
            }
            else -> {
                val binding: EmptyViewBinding =
                    EmptyViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                EmptyViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
        holder.refresh()
    }

    /**
     * An empty list still reports one row for the empty-state view; for example, 0 items gives 1
     * row and 5 items give 5 rows.
     */
    override fun getItemCount(): Int {
        return if (newsList.size > 0) newsList.size else 1
    }

    /**
     * The type depends only on emptiness, so with items every row uses the news layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (newsList.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    inner class EmptyViewHolder(mBinding: EmptyViewBinding) : BaseViewHolder(mBinding.root) {
        private val binding: EmptyViewBinding = mBinding

        override fun bind(position: Int) {
            binding.executePendingBindings()

        }
    }

    inner class NewsViewHolder(mBinding: ItemNewsBinding) : BaseViewHolder(mBinding.root) {
        private val binding: ItemNewsBinding = mBinding
        /**
         * Any failure in parsing or binding is printed and swallowed, leaving the row as it was
         * before the failure.
         */
        override fun bind(position: Int) {
            try {
                val newsDetails = newsList[position]
                binding.executePendingBindings()
                // A new Gson parses the item's JSON string on every bind. If it yields null, the
                // first field access throws and lands in the catch below.
                val gsonBuilder = Gson()
                val newsItemList =
                    gsonBuilder.fromJson(newsDetails.data, NewsDetails::class.java)

                // Title and time are only made visible when present; an absent title is hidden,
                // while with a recycled row an earlier item's time can stay shown.
                if (!newsItemList.title.isNullOrEmpty()) {
                    binding.title.visibility = View.VISIBLE
                    binding.title.text = newsItemList.title
                } else {
                    binding.title.visibility = View.GONE
                }
                // The parsed publishDate only decides whether to show the time. The displayed time
                // and date are formatted from the item's own time field.
                if (!newsItemList.publishDate.isNullOrEmpty()) {
                    binding.txtTime.visibility = View.VISIBLE
                    binding.txtTime.text = DateUtils2.monthNameDateToTime(newsDetails.time)
                    binding.txtDate.text = DateUtils2.monthNameDateToDayMonthYear(newsDetails.time)
                }
                // An expanded item hides the caption view and shows the description rendered from
                // HTML. Versions before N use the one-argument fromHtml.
                if (newsList[position].isExpand) {
                    binding.description.visibility = View.GONE
                    binding.detailDescription.visibility = View.VISIBLE
                    binding.detailDescription.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(newsItemList.description, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(newsItemList.description)
                    }
                } else {
                    binding.description.visibility = View.VISIBLE
                    binding.detailDescription.visibility = View.GONE
                }

                // The expand click handler is only attached while loadingMore is true.
                if (newsViewModel.loadingMore) {
                    // The listener captures this bind's position and parsed details, so a click
                    // acts on the row as it was bound.
                    binding.expandButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // A second click on the selected row while its detail is showing
                            // collapses it. The caption comes back only when it is non-empty.
                            if (selectedPosition == position && binding.detailDescription.visibility == View.VISIBLE) {
                                newsList[position].isExpand = false
                                if (newsItemList.caption.isNotEmpty()) {
                                    binding.description.visibility = View.VISIBLE
                                }
                                binding.detailDescription.visibility = View.GONE
                            } else {
                                // Otherwise any previously selected row is collapsed first. The
                                // caption test in this block reads the clicked row's parsed
                                // details.
                                if (selectedPosition != RecyclerView.NO_POSITION) {
                                    // The lookup returns null when that row isn't laid out. In
                                    // that case nothing in it is changed, including its isExpand
                                    // flag.
                                    val holder = newsRecyclerView.findViewHolderForAdapterPosition(
                                        selectedPosition
                                    )
                                    holder?.let {
                                        if (holder.itemView != null) {
                                            newsList[selectedPosition].isExpand = false
                                            val detailDescription =
                                                it.itemView.findViewById<TextView>(R.id.detailDescription)
                                            detailDescription.visibility = View.GONE
                                            if (newsItemList.caption.isNotEmpty()) {
                                                val description =
                                                    it.itemView.findViewById<TextView>(R.id.description)
                                                description.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                                // Marks the clicked item expanded so later rebinds keep it open.
                                newsList[position].isExpand = true
                                binding.description.visibility = View.GONE
                                binding.detailDescription.visibility = View.VISIBLE
                            }

                            // The detail text is set again on every click, in both the expand and
                            // the collapse case.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                binding.detailDescription.text = Html.fromHtml(
                                    newsItemList.description,
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            } else {
                                binding.detailDescription.text =
                                    Html.fromHtml(newsItemList.description)
                            }

                            // Trace: clicking row 2 expands it and stores 2. Clicking it again
                            // collapses it and still stores 2. A third click finds the detail
                            // hidden, so it takes the expand path, clears row 2 through its
                            // holder, and reopens it.
                            selectedPosition = position
                        }
                    })

                }
                // This caption step runs after the expand step, so its visibility setting for
                // description is the one left in place.
                if (newsItemList.caption.isNotEmpty()) {
                    binding.description.visibility = View.VISIBLE
                    binding.description.text = newsItemList.caption
                } else {
                    binding.description.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    companion object {
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_EMPTY = 0

    }

    /**
     * Appends the items and rebinds every row through notifyDataSetChanged.
     */
    fun addNews(list: List<NewsItem>) {
        newsList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The adapter is not notified here, so the view refreshes only on a later change, such as the
     * next addNews.
     */
    fun clearNews() {
        newsList.clear()
    }
}
