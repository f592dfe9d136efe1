/*
 * Dagger injector for HoldingFragment, with a nested abstract builder that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface ObservableItemList extends AndroidInjector<HoldingFragment> {
    abstract class ItemListCallback
            extends AndroidInjector.Builder<HoldingFragment> {}
}
