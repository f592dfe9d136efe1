/*
 * Loads an avatar from a URL into an ImageView with Glide. When the load fails, it draws the first
 * character of a text onto a 250 by 250 bitmap and shows that instead. The listener is attached
 * before into is called, so getFirstLetter and createTextBitmap run only on the failure path.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AvatarLoader {
    fun loadImageOrText(
        context: Context?,
        url: String,
        imageView: ImageView,
        text: String
    ) {
        // A null context throws here. Double quotes are removed from the URL, so a value stored as
        // "\"abc\"" is loaded as abc.
        val requestBuilder = Glide
            .with(context!!)
            .load(url.replace("\"", ""))

        requestBuilder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true tells Glide the failure is handled, so Glide does no more error
                // handling on the target. The text bitmap set here is what the view shows.
                imageView.setImageBitmap(createTextBitmap(context, getFirstLetter(text)))
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the loaded drawable into the ImageView as usual.
                return false
            }
        })

        requestBuilder.into(imageView)
    }

    /**
     * Takes the first character as a string, so "Market" gives "M". An empty input throws
     * StringIndexOutOfBoundsException.
     */
    fun getFirstLetter(input: String): String = "" + input[0]

    fun createTextBitmap(context: Context, text: String): Bitmap {
        val textView = TextView(context).apply {
            setText(text)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            textSize = 50f
            setPadding(5, 5, 5, 5)
        }

        // The TextView is never attached to a window; it is laid out to the bitmap's 250 by 250
        // size and drawn on its canvas. The centered gravity and the 50sp text size (the textSize
        // setter uses scaled pixels) place the letter.
        val bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        textView.layout(0, 0, 250, 250)
        textView.draw(canvas)
        return bitmap
    }
}
