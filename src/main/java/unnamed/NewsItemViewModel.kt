/*
 * Wraps one NewsListItem for data binding, exposing its image link, description and title as
 * observable fields that init fills once from the item.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.news.NewsListItem

class NewsItemViewModel(mItem: NewsListItem) {

    val newsItem: NewsListItem = mItem
    var imageUrlLiveData: ObservableField<String>
    var descriptionLiveData: ObservableField<String>
    val titleLiveData: ObservableField<String>

    init {
        imageUrlLiveData = ObservableField(newsItem.imageLink)
        descriptionLiveData = ObservableField(newsItem.description)
        titleLiveData = ObservableField(newsItem.title)
    }

}
