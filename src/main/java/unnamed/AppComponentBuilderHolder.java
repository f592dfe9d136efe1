/*
 * Dagger AndroidInjector contract for ManageWatchlistFragment, with its abstract builder.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface AppComponentBuilderHolder extends AndroidInjector<ManageWatchlistFragment> {
  public abstract static class Builder extends AndroidInjector.Builder<ManageWatchlistFragment> {
  }
}
