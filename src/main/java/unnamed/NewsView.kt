/*
 * updateLoadingState passes a single flag; onNewsLoaded hands over the position the list should
 * scroll to after the load.
 */
package unnamed

/**
 * What NewsPresenter tells the news screen (view.news.NewsFragment): a page finished loading, the
 * list should scroll to an item, and errors (with the server's code when there is one).
 */
interface NewsView {
    fun updateLoadingState(boolean: Boolean)
    fun onNewsLoaded(scrollPosition: Int)
    fun showMessage(message: String)
    fun showError(message: String, code: String)
}
