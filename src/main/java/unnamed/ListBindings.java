/*
 * Static setters that each store one object in a field of the given ListHost, replacing any
 * earlier value; none checks for null, and host must not be null.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ListBindings {
  public static void setItemListener(ListHost host, LogsPresenter itemListener  ) {
    host.logsViewModel = itemListener;
  }

  public static void setScrollListener(ListHost host, Bindings.ViewModelFactory background  ) {
    host.viewModelFactory = background;
  }

  public static void setLayoutManager(ListHost host, LinearLayoutManager layoutManager  ) {
    host.layoutManager = layoutManager;
  }

  public static void setSwipeCallback(ListHost host, LogsAdapter swipeCallback  ) {
    host.logsAdapter = swipeCallback;
  }
}
