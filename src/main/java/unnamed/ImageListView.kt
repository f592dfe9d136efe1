/*
 * Three one-way calls: images to show, whether saving succeeded, or an error text.
 */
package unnamed

import com.solnonex.xts.data.models.auth.ImageList

/**
 * The security-image screen, as SaveImageViewModel reports to it.
 */
interface ImageListView {

    fun showImages(imageList: List<ImageList>)

    fun onImagesSaved(result: Boolean)

    fun showError(message: String)
}
