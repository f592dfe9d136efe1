/*
 * Lists news items in a RecyclerView, with a single placeholder row when the list is empty.
 * getItemCount and getItemViewType agree on this: an empty list gives one row of type 0, otherwise
 * every position is a type-1 news row. appendNews adds items at the end and insertNewsAtTop puts
 * one item first, marked selected; both rebind the whole list. clearNews empties the list without
 * notifying the adapter.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.news.NewsListItem

class NewsAdapter2(
    private val context: Context?,
    private val newsList: ArrayList<NewsListItem>,
    newsViewModel: NewsViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only the backing list changes. Rows stay on screen until a later notify call.
     */
    fun clearNews() {
        newsList.clear()
    }

    // 1 = news row, 0 = empty placeholder
    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on position.
        return if (newsList.isNotEmpty()) 1 else 0

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position);
        holder.refresh();
    }

    fun appendNews(newNews: List<NewsListItem>) {
        newsList.addAll(newNews)
        // A full refresh is also what swaps the placeholder row for news rows when the first items
        // arrive.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            1 -> {
                val binding = ItemCustomNewsBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                NewsViewHolder(binding)
            }
            else -> {
                val binding = EmptyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
        }
    }

    fun insertNewsAtTop(newsItem: NewsListItem) {
        // The item is flagged selected before it becomes position 0.
        newsItem.isSelected = true
        newsList.add(0, newsItem)
        notifyDataSetChanged()
        AppLogger.log("News updateNews in adapter ")
    }

    override fun getItemCount(): Int {
        // Reports 1 for an empty list so the placeholder row is shown.
        return if (newsList.size > 0) newsList.size else 1
    }

    inner class EmptyViewHolder(private val binding: EmptyViewBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) { binding.executePendingBindings() }
    }

    inner class NewsViewHolder(private val binding: ItemCustomNewsBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            val newsItem = newsList[position]

            binding.executePendingBindings()

            // An empty title or description is shown blank, so a recycled row keeps no earlier
            // text.
            if (newsItem.title.isNotEmpty()) {
                binding.title.text = newsItem.title
            } else {
                binding.title.text = ""
            }

            // A description equal to "NULL" in any letter case is treated as missing and shown
            // blank.
            if (!newsItem.description.equals("NULL", ignoreCase = true) &&
                newsItem.description.isNotEmpty()
            ) {

                binding.description.text = newsItem.description
            } else {
                binding.description.text = ""
            }

            binding.link.text = newsItem.link
            // The same publishDate is formatted twice, once for the time view and once for the
            // day-month-year view.
            val time = DateUtils2.slashDateToTime(newsItem.publishDate)
            binding.txtTime.text = time

            val date = DateUtils2.slashDateToDayMonthYear(newsItem.publishDate)
            binding.txtDate.text = date

            // The provider label always comes from one fixed string resource. This line throws if
            // the adapter was built with a null context.
            binding.feedProviderValue.text = context!!.getString(R.string.nse_india)
            // The category value is mapped through SessionConfig and passed with imageLink to
            // AvatarLoader, which fills the image view.
            val newsCategory = SessionConfig
                .getNewsCategory(newsItem.newsCategory.toString()).toString()
            AvatarLoader()
                .loadImageOrText(context, newsItem.imageLink, binding.image, newsCategory)



            binding.linkButton.setOnClickListener {
                val webpage = Uri.parse(newsItem.link)
                val intent = Intent(Intent.ACTION_VIEW, webpage)

                // The intent is built before this check, but a null or blank link starts no
                // activity.
                if (!newsItem.link.isNullOrBlank())

                    context!!.startActivity(intent)
            }
        }
    }

    companion object
}
