/*
 * Grid adapter that shows one bitmap per cell. The cell whose id matches
 * SaveImageFragment.getSelectedId() gets an orange background, and every other cell gets white.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.ssbpl.xts.R

/**
 * bitmapList and imageID are parallel lists; the count comes from bitmapList, so imageID must be
 * at least as long.
 */
class ImageGridAdapter(val mContext: Context,
        val bitmapList: List<Bitmap>,
        val imageID: List<Int>): BaseAdapter() {



    override fun getCount(): Int {
        return bitmapList.size
    }

    /**
     * Returns no item, so callers should use the position or getItemId.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return imageID[position].toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var currentView = convertView
        // Recycled cells are reused, and only new cells are inflated.
        if(convertView == null){
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            currentView = inflater.inflate(R.layout.row_image_grid, null)
        }
        val imageView = currentView!!.findViewById<View>(R.id.grid_item_image) as ImageView
        imageView.setImageBitmap(bitmapList[position])
        // The stored id is compared with this cell's id after widening to Long; the background is
        // reset each time because recycled cells keep their old color.
        if(SaveImageFragment.getSelectedId() == imageID[position].toLong()){
            imageView.setBackgroundColor(Color.parseColor("#FFFF7702"))
        }else{
            imageView.setBackgroundColor(Color.WHITE)
        }

        return currentView
    }


}
