/*
 * Extends ChartDataSet for Entry values with an icon and its enable flag, colors and line width.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface EntryDataSet<T extends Entry> extends ChartDataSet<T> {
   Drawable getIcon();

   boolean isDrawIconEnabled();

   int getColor();
   int getFillColor();
   float getLineWidth();

}
