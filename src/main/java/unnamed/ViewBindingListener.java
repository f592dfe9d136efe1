/*
 * Declares one callback, onViewBound, which receives a View.
 */
package unnamed;

import android.view.View;

public interface ViewBindingListener {
    public void onViewBound(View view);
}
