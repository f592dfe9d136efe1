/*
 * Dagger Android injector for PositionsFragment, with an abstract builder base for it.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface ListBinder extends AndroidInjector<PositionsFragment> {

    abstract class BaseImpl extends AndroidInjector.Builder<PositionsFragment> {
    }
}
