/*
 * Contract exposing a view, setters for its background, dimensions and padding, and getters for
 * its background drawable and enabled and visible state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ViewBackgroundHost {
  void setBackground(Drawable drawable);

  void setDimensions(int width, int height);

  boolean isEnabledState();

  boolean isVisibleState();

  View getView();

  Drawable getBackgroundDrawable();

  void setPadding(int left, int top, int right, int bottom);
}
